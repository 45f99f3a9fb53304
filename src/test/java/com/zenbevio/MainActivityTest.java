/*
 * Drives MainActivity's static entry points under Robolectric and checks what reaches the game
 * through UnityPlayer.messages. It also checks the ad, banner, native view, analytics and billing
 * state those calls leave behind. Each test gets a fresh activity and a local ad-position server
 * on the port of ad_postion_url, serving the shared table; IDs can also be seeded through
 * FirebaseDBUtils under userAD. Work posted to the main looper runs only when a test idles it, so
 * calls are followed by idle, or by idleUntil where an answer comes from OkHttp's thread. received
 * turns each message into adType/status/postionAd for short assertions.
 */
package com.zenbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.sydatro.applovin.admob.TemplateView;
import com.sydatro.applovin.load.LoadBannerADUtils;
import com.sydatro.applovin.load.LoadInterstitialADUtils;
import com.sydatro.applovin.log.MethodUtils;
import com.sydatro.applovin.utlis.FirebaseAnalyticsUtlis;
import com.sydatro.applovin.utlis.FirebaseDBUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zenbevio.okhttp.BwOkhttpUtlis;
import com.zenbevio.okhttp.postionAdCallBack;
import com.zenbevio.server.AdPositionServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.sydatro.applovin.constant.Constant.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The ad-position server's table. */
    private final Map<String, String> table = new ConcurrentHashMap<>();
    /**
     * Replaced in positionRequestFailsWithoutAdIdOrServer, so tearDown stops whichever server is
     * current.
     */
    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The first real network info, kept so that setNetwork(true) can restore it after going
     * offline.
     */
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        // The app's statics outlive each test's activity.
        UnityPlayerActivity.AD_UNIT_ID = UnityPlayerActivity.AD_REW_ID = UnityPlayerActivity.AD_BANNER_ID = UnityPlayerActivity.AD_NATIVE_ID = null;
        // Forces MainActivity's private static running to true by reflection before the activity
        // is built.
        Field running = MainActivity.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(null, true);
        // Cleared so that received() sees only this test's messages.
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        table.put("505", "unit-b");
        // The port is taken from ad_postion_url, so BwOkhttpUtlis reaches this server with no
        // other setup.
        server = AdPositionServer.start(Uri.parse(activity.getString(R.string.ad_postion_url)).getPort(), table);
        // Runs what the new activity posted, such as the billing client's setup answer, before any
        // test body starts.
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startSetsContextBillingAndAnalytics() {
        // Nulled first, so the assertions prove that this new activity's onCreate set them.
        UnityPlayerActivity.context = null;
        UnityPlayerActivity.googlePlayHelper = null;
        FirebaseAnalyticsUtlis.mFirebaseAnalytics = null;
        MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(started, UnityPlayerActivity.context);
        assertNotNull(UnityPlayerActivity.googlePlayHelper);
        assertSame(FirebaseAnalytics.getInstance(started), FirebaseAnalyticsUtlis.mFirebaseAnalytics);
    }

    @Test
    public void interstitialPreloadsThenShowsWithCooldown() {
        // Position 506 is seeded in FirebaseDBUtils, so the interstitial ID comes from there and
        // not from the HTTP server.
        FirebaseDBUtils.addFirebaseDb("userAD", "506", "unit-a");
        MainActivity.showInterstitialAd(1);
        idle();
        // This path leaves the ID in brackets, [unit-a], while the HTTP path in the rewarded test
        // gives a bare unit-b.
        assertEquals("[unit-a]", UnityPlayerActivity.AD_UNIT_ID);
        // The first call only loads, and success is tagged with the position 506 the ID came from,
        // not with the 1 passed in.
        assertEquals(List.of(msg(AD_INTERSTIAL, LOAD_STATUS_SUCCESS, "506")), received());

        // With an ad ready, the next call shows it (display, still tagged 506) and starts loading
        // the next one, tagged 7.
        MainActivity.showInterstitialAd(7);
        idle();
        assertEquals(List.of(msg(AD_INTERSTIAL, LOAD_STATUS_SUCCESS, "506"), msg(AD_INTERSTIAL, LOAD_STATUS_DISPLAY, "506"),
                msg(AD_INTERSTIAL, LOAD_STATUS_SUCCESS, "7")), received());

        UnityPlayer.messages.clear();
        // After 10 s the cooldown is still running, so call 8 sends nothing at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        MainActivity.showInterstitialAd(8);
        idle();
        assertEquals(List.of(), received());
        // After 21 s in total the cooldown is over: the ad loaded under 7 is shown, and the load
        // for 9 starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        MainActivity.showInterstitialAd(9);
        idle();
        assertEquals(List.of(msg(AD_INTERSTIAL, LOAD_STATUS_DISPLAY, "7"), msg(AD_INTERSTIAL, LOAD_STATUS_SUCCESS, "9")), received());

        // The cooldown of that ad is cancelled with the activity, so it never ends.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        MainActivity.showInterstitialAd(10);
        idle();
        // The ad is still ready and only the two messages from call 9 remain, so call 10 neither
        // showed nor loaded anything.
        assertTrue(LoadInterstitialADUtils.interstitialAd.isReady());
        assertEquals(2, UnityPlayer.messages.size());
    }

    @Test
    public void interstitialNotLoadedShowsToast() {
        FirebaseDBUtils.addFirebaseDb("userAD", "506", "unit-a");
        // With no network the load fails, reported as 20002 for 506.
        setNetwork(false);
        MainActivity.showInterstitialAd(1);
        idle();
        assertEquals(List.of(msg(AD_INTERSTIAL, LOAD_STATUS_FAILED, "506")), received());
        // Showing with no loaded ad gives a toast instead, and its text depends on whether the
        // network is up.
        MainActivity.showInterstitialAd(1);
        assertEquals("Please check the network status", ShadowToast.getTextOfLatestToast());
        setNetwork(true);
        MainActivity.showInterstitialAd(1);
        assertEquals("The advertisement is loading. Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedLooksUpOverHttpThenRewards() throws Exception {
        // No Firebase entry exists here, so the ID comes from the HTTP table (505 maps to unit-b),
        // and messages are tagged 505.
        MainActivity.showRewardedVideoAd(2);
        // Uses idleUntil rather than idle, because the HTTP answer is posted from OkHttp's thread.
        idleUntil(() -> !UnityPlayer.messages.isEmpty());
        assertEquals("unit-b", UnityPlayerActivity.AD_REW_ID);
        assertEquals(List.of(msg(AD_REWARD, LOAD_STATUS_SUCCESS, "505")), received());

        // Showing the loaded ad sends display and then reward (30002), followed by a new load
        // tagged 2.
        MainActivity.showRewardedVideoAd(2);
        idle();
        assertEquals(List.of(msg(AD_REWARD, LOAD_STATUS_SUCCESS, "505"), msg(AD_REWARD, LOAD_STATUS_DISPLAY, "505"),
                msg(AD_REWARD, SHOW_AD_USER, "505"), msg(AD_REWARD, LOAD_STATUS_SUCCESS, "2")), received());
    }

    @Test
    public void noAdIdAnywhereLoadsNothing() throws Exception {
        // With an empty table the server has no entry, so the look-up fails and nothing is loaded
        // or sent.
        table.clear();
        MainActivity.showRewardedVideoAd(2);
        // Since nothing reaches the game, the test waits for the log line onSuccess=onFail
        // instead.
        idleUntil(() -> logged("onSuccess=onFail"));
        assertTrue(logged("onSuccess=onFail"));
        assertTrue(MethodUtils.isEmpty(UnityPlayerActivity.AD_REW_ID));
        assertEquals(List.of(), received());
    }

    @Test
    public void positionRequestFailsWithoutAdIdOrServer() throws Exception {
        final List<String> results = new ArrayList<>();
        postionAdCallBack callBack = new postionAdCallBack() {
            @Override
            public void onSuccess(String s) {
                results.add(s);
            }

            @Override
            public void onFail() {
                results.add("onFail");
            }
        };
        // The server answers, but BwOkhttpUtlis treats the empty adID as a failure.
        table.put("700", "");
        BwOkhttpUtlis.requestPostionAd("700", callBack);
        idleUntil(() -> results.size() == 1);
        server.stop(0);
        // Port 0 binds a free port, so ad_postion_url now points at nothing and the next request
        // fails at the network.
        server = AdPositionServer.start(0, table);
        BwOkhttpUtlis.requestPostionAd("505", callBack);
        idleUntil(() -> results.size() == 2);
        assertEquals(List.of("onFail", "onFail"), results);
    }

    @Test
    public void bannerShowsAtBottomAndCloses() {
        LoadBannerADUtils.adView = null;
        // Closing before any banner exists must not throw.
        MainActivity.closeBanner();
        FirebaseDBUtils.addFirebaseDb("userAD", "509", "unit-c");
        MainActivity.showBannerAd(3);
        idle();
        assertEquals("[unit-c]", UnityPlayerActivity.AD_BANNER_ID);
        MaxAdView banner = LoadBannerADUtils.adView;
        View wrapper = (View) banner.getParent();
        // The banner sits in a wrapper added to the content view with bottom gravity, 50 dp high,
        // converted with the screen density and rounded.
        assertSame(activity.findViewById(android.R.id.content), wrapper.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) wrapper.getLayoutParams()).gravity);
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
        assertEquals(List.of(msg(AD_BANNER, LOAD_STATUS_SUCCESS, "3")), received());

        // The ID is at hand, so the banner is made at once.
        MainActivity.showBannerAd(4);
        // Each show makes a new MaxAdView in place of the old one.
        assertNotSame(banner, LoadBannerADUtils.adView);
        MainActivity.closeBanner();
        // closeBanner hides the current banner; it does not remove it.
        assertEquals(View.GONE, LoadBannerADUtils.adView.getVisibility());

        setNetwork(false);
        banner = LoadBannerADUtils.adView;
        MainActivity.showBannerAd(5);
        idle();
        // When offline, a show leaves the current banner in place.
        assertSame(banner, LoadBannerADUtils.adView);
    }

    @Test
    public void nativeAdLoadsShowsAndCloses() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Counted first, so the test can prove that exactly one view is added and then reused.
        int children = content.getChildCount();
        // Closing before any native ad exists must not throw.
        MainActivity.closeMaxNativeAD();
        FirebaseDBUtils.addFirebaseDb("userAD", "600", "unit-d");
        MainActivity.showMaxNativeAD(4, 10, 50, 300, 200);
        idle();
        // The first call loads and reports 30002 for position 600, but keeps the view hidden.
        assertEquals(List.of(msg(AD_NATIVE, SHOW_AD_USER, "600")), received());
        assertEquals(children + 1, content.getChildCount());
        View views = content.getChildAt(children);
        assertEquals(View.GONE, views.getVisibility());

        // The second call shows the loaded ad. Width and height are used as given, x 120.9 is
        // truncated to 120, and y 50 becomes a translation of -50.
        MainActivity.showMaxNativeAD(4, 120.9f, 50, 300, 200);
        assertEquals(View.VISIBLE, views.getVisibility());
        assertEquals(300, views.getLayoutParams().width);
        assertEquals(200, views.getLayoutParams().height);
        assertEquals(120f, views.getTranslationX(), 0f);
        assertEquals(-50f, views.getTranslationY(), 0f);
        TemplateView template = views.findViewById(R.id.ad_template);
        // The headline, child 0 of TemplateView, carries the ad unit unit-d in its text.
        assertEquals("Ad unit-d", ((TextView) template.getChildAt(0)).getText().toString());

        MainActivity.closeMaxNativeAD();
        idle();
        assertEquals(View.GONE, views.getVisibility());
        assertEquals(children + 1, content.getChildCount());
        // Closing hides the view without removing it, and the next message is a 30002 tagged 4.
        assertEquals(msg(AD_NATIVE, SHOW_AD_USER, "4"), received().get(1));
    }

    @Test
    public void reportActiveLogRecordsEvents() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // Counting from this point makes any earlier events irrelevant.
        int before = analytics.events.size();
        MainActivity.ReportActiveLog("level_1");
        MainActivity.ReportActiveLog("level_2");
        List<FirebaseAnalytics.Event> events = analytics.events.subList(before, analytics.events.size());
        assertEquals(2, events.size());
        for (int i = 0; i < 2; i++) {
            // Each call logs one event named after its argument, with a BrainWind_Event parameter
            // and user testUserId.
            assertEquals("level_" + (i + 1), events.get(i).name);
            assertEquals("游戏埋点", events.get(i).params.getString("BrainWind_Event"));
            assertEquals("testUserId", events.get(i).userId);
        }
    }

    @Test
    public void payEndsUnpaidAndPurchasesAreConsumed() throws Exception {
        // setUp's idle has already let the billing client finish setup and the helper query
        // purchases.
        assertTrue(logged("queryPurchases: BillingClient ready"));
        MainActivity.doPay();
        idle();
        assertTrue(logged("launchBillingFlow ads_vip"));
        // The billing flow ends in a user cancel, which is logged, and nothing is sent to the
        // game.
        assertTrue(logged("responseCode: " + BillingClient.BillingResponseCode.USER_CANCELED + ", debugMsg: User canceled"));
        assertEquals(List.of(), received());

        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK, "");
        // A purchase in state 2 is not PURCHASED, so nothing is sent.
        UnityPlayerActivity.googlePlayHelper.onPurchasesUpdated(ok, List.of(new Purchase("{\"purchaseState\":2,\"purchaseToken\":\"t-0\"}", "")));
        idle();
        assertEquals(List.of(), received());
        // A purchase in state 1 is PURCHASED and sends 10004/30001 with an empty position.
        UnityPlayerActivity.googlePlayHelper.onPurchasesUpdated(ok, List.of(new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"t-1\"}", "")));
        idle();
        assertEquals(List.of(msg("10004", "30001", "")), received());
    }

    @Test
    public void isEmptyRules() {
        // Null, empty strings, empty collections, maps and arrays, and arrays whose items are all
        // empty or null count as empty.
        for (Object empty : Arrays.asList(null, "", Collections.emptyList(), new HashMap<>(), new Object[0], new Object[]{"", null})) {
            assertTrue(String.valueOf(empty), MethodUtils.isEmpty(empty));
        }
        // A space, zero, a primitive int array (even an empty one), an array with a non-empty item
        // and a list holding an empty string are all not empty.
        for (Object notEmpty : Arrays.asList(" ", 0, new int[0], new Object[]{"", "a"}, List.of(""))) {
            assertTrue(String.valueOf(notEmpty), MethodUtils.isNotEmpty(notEmpty));
        }
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved once, so a later true restores the real network after a false has set it null.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        // NetWorkUtils.isConnected reads a null active info as offline.
        shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run what other threads post until done, for 5 s at most. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s limit; on timeout it returns quietly and leaves the
        // next assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches a substring anywhere in any log message recorded so far.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String msg(String adType, String status, String postionAd) {
        return adType + "/" + status + "/" + postionAd;
    }

    /** The messages that the game received, as adType/status/postionAd. */
    private static List<String> received() {
        List<String> list = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            // Every message must go to UnityCallSDK.SDKCallU3D, with a third part that is JSON
            // holding adType, status and postionAd.
            assertEquals("UnityCallSDK.SDKCallU3D", message[0] + "." + message[1]);
            JsonObject json = JsonParser.parseString(message[2]).getAsJsonObject();
            list.add(msg(json.get("adType").getAsString(), json.get("status").getAsString(), json.get("postionAd").getAsString()));
        }
        return list;
    }
}
