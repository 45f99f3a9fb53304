/*
 * Plays a whole game session under Robolectric and prints every message the game would receive. It
 * asserts nothing, so it serves as a walk-through rather than a check. Ad IDs come from two
 * sources: the HTTP server's table and entries added to FirebaseDBUtils.
 */
package com.zenbevio;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sydatro.applovin.utlis.FirebaseDBUtils;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.server.AdPositionServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's side, played under Robolectric: launches MainActivity with the ad-position server
 * running, calls its static methods as the game's C# does and prints what the game received.
 * Run: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // Built first, because the server's port is read from the activity's ad_postion_url
        // string.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, String> table = new HashMap<>();
        table.put("505", "unit-b");
        table.put("600", "unit-d");
        // Positions 505 and 600 are served over HTTP; 506 and 509 are added to FirebaseDBUtils
        // under userAD.
        HttpServer server = AdPositionServer.start(Uri.parse(activity.getString(R.string.ad_postion_url)).getPort(), table);
        FirebaseDBUtils.addFirebaseDb("userAD", "506", "unit-a");
        FirebaseDBUtils.addFirebaseDb("userAD", "509", "unit-c");

        // Each call is followed by frames(), so callbacks posted to the main looper, including
        // HTTP answers from OkHttp's thread, can run.
        MainActivity.showInterstitialAd(1);
        frames();
        MainActivity.showInterstitialAd(7);
        frames();
        MainActivity.showRewardedVideoAd(2);
        frames();
        MainActivity.showRewardedVideoAd(2);
        frames();
        MainActivity.showBannerAd(3);
        frames();
        MainActivity.closeBanner();
        MainActivity.showMaxNativeAD(4, 10, 50, 300, 200);
        frames();
        // Following MainActivityTest, the second call shows the ad that the first call loaded, at
        // the new x.
        MainActivity.showMaxNativeAD(4, 120.9f, 50, 300, 200);
        MainActivity.closeMaxNativeAD();
        frames();
        MainActivity.ReportActiveLog("level_1");
        MainActivity.doPay();
        frames();
        server.stop(0);

        // Each message holds the target object, the method and the JSON arguments.
        for (String[] message : UnityPlayer.messages) {
            System.out.println("UnitySendMessage(" + message[0] + ", " + message[1] + ", " + message[2] + ")");
        }
    }

    /** Lets the main looper run for a second, as the game's frames go by. */
    private static void frames() throws InterruptedException {
        // 20 rounds of 50 ms make about one second. Real sleeping is needed because HTTP answers
        // arrive from another thread before they are posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
