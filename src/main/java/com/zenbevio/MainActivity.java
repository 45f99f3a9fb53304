/*
 * Static entry points that Unity calls to show and hide interstitial, rewarded, banner and native
 * ads, to log analytics events and to start a purchase. Each ad call first uses a unit ID cached
 * in a static field. If that field is empty, it reads the ID from a document in Firestore
 * collection userAD. If the read fails, it asks BwOkhttpUtlis.requestPostionAd and caches
 * whichever answer arrives. View work is posted to the UI thread through the activity held in
 * context, and a CountTimer pauses interstitials after each one ends.
 */
package com.zenbevio;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.ViewGroup;

import com.sydatro.applovin.inter.InterstitialADEndListener;
import com.sydatro.applovin.inter.OnFireBaseListener;
import com.sydatro.applovin.load.LoadBannerADUtils;
import com.sydatro.applovin.load.LoadInterstitialADUtils;
import com.sydatro.applovin.load.LoadMaxNativeADUtils;
import com.sydatro.applovin.load.LoadRewardUtils;
import com.sydatro.applovin.log.MethodUtils;
import com.sydatro.applovin.mmodel.AdParametersModel;
import com.sydatro.applovin.utlis.FirebaseAnalyticsUtlis;
import com.sydatro.applovin.utlis.FirebaseDBUtils;
import com.sydatro.applovin.utlis.NetWorkUtils;
import com.zenbevio.okhttp.BwOkhttpUtlis;
import com.zenbevio.okhttp.postionAdCallBack;
import com.unity3d.player.UnityPlayerActivity;

/**
 * 广告交互主类
 */

public class MainActivity extends UnityPlayerActivity {

    /**
     * Interstitial gate. It is false while a CountTimer counts down after the last interstitial
     * ended, and true otherwise. Being static, it is shared by every call and outlives a single
     * activity instance.
     */
    private static boolean running = true;
    /**
     * Timer for the latest interstitial cooldown. It is null until the first interstitial ends.
     */
    private static CountTimer mc;

    /*
     * 显示插屏广告
     */

    public static void showInterstitialAd(final int adId) {
        Log.e("sss", "ssss=loadInterstitial");
        Log.e("sss", "ssss=" + adId);
        ((UnityPlayerActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示插屏
                if (MethodUtils.isNotEmpty(AD_UNIT_ID) && running) {
                    // Brackets are stripped because an ID read from Firestore arrives as a list
                    // string such as "[abc]". If an ID is cached but running is false, neither
                    // branch runs, so the request is dropped, not queued.
                    LoadInterstitialADUtils.showInterstitialAd(AD_UNIT_ID.replace("[", "").replace("]", ""), context, String.valueOf(adId), new InterstitialADEndListener() {
                        @Override
                        public void onADEnd() {
                            // Starts a 20000 ms countdown with 1000 ms ticks. Ticks hold running
                            // at false and onFinish sets it back to true, so another interstitial
                            // can show about 20 s after this one ended. Each new end replaces mc
                            // with a fresh timer.
                            mc = new CountTimer(20000, 1000);
                            mc.start();
                            MethodUtils.e("onADeND");
                        }
                    });
                } else if (MethodUtils.isEmpty(AD_UNIT_ID)) {
                    // On success the ID is cached and the interstitial is only created, not shown.
                    // Showing it takes a later call to this method.
                    FirebaseDBUtils.getFirebaseDb("userAD", "506", new OnFireBaseListener() {
                        @Override
                        public void onSuccess(String string) {
                            if (MethodUtils.isNotEmpty(string)) {
                                AD_UNIT_ID = string;
                                LoadInterstitialADUtils.createInterstitialAd(AD_UNIT_ID.replace("[", "").replace("]", ""), context, "506");

                            }
                        }

                        @Override
                        public void onFail() {
                            // Reached when the Firestore read failed, the document was missing or
                            // it had no fields. The HTTP lookup uses the same key.
                            BwOkhttpUtlis.requestPostionAd("506", new postionAdCallBack() {
                                @Override
                                public void onSuccess(String string) {
                                    AD_UNIT_ID = string;
                                    LoadInterstitialADUtils.createInterstitialAd(AD_UNIT_ID.replace("[", "").replace("]", ""), context, "506");

                                }

                                @Override
                                public void onFail() {
                                    MethodUtils.e("onSuccess=" + "onFail");
                                }
                            });
                        }
                    });

                }
            }

        });
    }

    /**
     * Uses the same lookup chain as showInterstitialAd with key 505, but with no running cooldown.
     * A cached ID is shown at once; a freshly fetched one is only created.
     */
    public static void showRewardedVideoAd(final int adId) {
        Log.e("sss", "ssss=loadReward");
        ((UnityPlayerActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MethodUtils.e("AD_REW_ID=" + AD_REW_ID);
                if (MethodUtils.isNotEmpty(AD_REW_ID)) {
                    LoadRewardUtils.showRewardedVideo(AD_REW_ID.replace("[", "").replace("]", ""), context, String.valueOf(adId));
                } else {
                    FirebaseDBUtils.getFirebaseDb("userAD", "505", new OnFireBaseListener() {
                        @Override
                        public void onSuccess(String string) {
                            if (MethodUtils.isNotEmpty(string)) {
                                AD_REW_ID = string;
                                LoadRewardUtils.createRewardedAd(AD_REW_ID.replace("[", "").replace("]", ""), context, "505");

                            }
                        }

                        @Override
                        public void onFail() {
                            BwOkhttpUtlis.requestPostionAd("505", new postionAdCallBack() {
                                @Override
                                public void onSuccess(String string) {
                                    AD_REW_ID = string;
                                    LoadRewardUtils.createRewardedAd(AD_REW_ID.replace("[", "").replace("]", ""), context, "505");

                                }

                                @Override
                                public void onFail() {
                                    MethodUtils.e("onSuccess=" + "onFail");
                                }
                            });
                        }
                    });


                }
            }

        });
    }

    /*
     * banner显示
     */
    public static void showBannerAd(final int adId) {
        ((UnityPlayerActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a network connection the call does nothing: there is no lookup and no
                // callback to Unity.
                if (NetWorkUtils.isConnected(context)) {
                    if (MethodUtils.isNotEmpty(AD_BANNER_ID)) {
                        LoadBannerADUtils.showBanner(AD_BANNER_ID.replace("[", "").replace("]", ""), context, String.valueOf(adId));
                    } else {
                        // Unlike the interstitial and rewarded paths, a banner ID fetched from
                        // Firestore or over HTTP is shown at once, using the caller's adId.
                        FirebaseDBUtils.getFirebaseDb("userAD", "509", new OnFireBaseListener() {
                            @Override
                            public void onSuccess(String string) {
                                if (MethodUtils.isNotEmpty(string)) {
                                    AD_BANNER_ID = string;
                                    LoadBannerADUtils.showBanner(AD_BANNER_ID.replace("[", "").replace("]", ""), context, String.valueOf(adId));

                                }
                            }

                            @Override
                            public void onFail() {
                                BwOkhttpUtlis.requestPostionAd("509", new postionAdCallBack() {
                                    @Override
                                    public void onSuccess(String string) {
                                        AD_BANNER_ID = string;
                                        LoadBannerADUtils.showBanner(AD_BANNER_ID.replace("[", "").replace("]", ""), context, String.valueOf(adId));

                                    }

                                    @Override
                                    public void onFail() {
                                        MethodUtils.e("onSuccess=" + "onFail");
                                    }
                                });
                            }
                        });

                    }
                }
            }

        });
    }

    // 插屏结束后计时期间不再展示插屏
    static class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick rewrites the same false value. The ticks only keep the gate closed until
            // onFinish.
            running = false;
        }

        @Override
        public void onFinish() {
            MainActivity.running = true;
        }
    }

    /*
     * 隐藏banner
     */
    public static void closeBanner() {
        Log.e("sss", "ssss=closeBanner");
        ((UnityPlayerActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE hides the banner and frees its layout space, but the view stays in the
                // hierarchy. Nothing happens before the first banner.
                LoadBannerADUtils.closeBanner();
            }

        });

    }

    /*
     * 原生广告
     */
    public static void showMaxNativeAD(final int adId, final float top, final float margin, final float width, final float height) {
        // The ID check, the logging and the Firestore fallback run on the calling thread. Only
        // building and showing the view is posted to the UI thread.
        if (MethodUtils.isNotEmpty(AD_NATIVE_ID)) {
            MethodUtils.e("NativeAD=" + "showMaxNativeAD");
            MethodUtils.e("NativeAD=" + top);
            MethodUtils.e("NativeAD=" + margin);
            MethodUtils.e("NativeAD=" + width);
            MethodUtils.e("NativeAD=" + height);
            MethodUtils.e("NativeAD=" + AD_NATIVE_ID.replace("[", "").replace("]", ""));
            ((UnityPlayerActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdParametersModel.AdParametersBuilder adParametersBuilder = new AdParametersModel.AdParametersBuilder();
                    adParametersBuilder.setContext(context);
                    // The int casts truncate toward zero, so a height of 120.9 becomes 120.
                    adParametersBuilder.setHeight((int) height);
                    adParametersBuilder.setAdWidth((int) width);
                    // top becomes the X translation, and margin, negated, becomes the Y
                    // translation. For example, margin 30.5 gives (int) -30.5, which is -30.
                    adParametersBuilder.setTranslationX((int) top);
                    adParametersBuilder.setTranslationY((int) -margin);
                    adParametersBuilder.setAdPositionId(String.valueOf(adId));
                    adParametersBuilder.setAdParametersid(AD_NATIVE_ID.replace("[", "").replace("]", ""));
                    LoadMaxNativeADUtils.showMaxNativeAD(adParametersBuilder.build());

                }

            });
        } else {

            // With no cached ID, the ad is only created, not shown. It is sized WRAP_CONTENT in
            // both directions, and the caller's adId, top, margin, width and height play no part.
            FirebaseDBUtils.getFirebaseDb("userAD", "600", new OnFireBaseListener() {
                @Override
                public void onSuccess(String string) {
                    if (MethodUtils.isNotEmpty(string)) {
                        AD_NATIVE_ID = string;
                        LoadMaxNativeADUtils.createMaxNativeAD(new AdParametersModel.AdParametersBuilder().setContext(context).setAdPositionId("600").setAdWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setAdParametersid(AD_NATIVE_ID.replace("[", "").replace("]", "")).build());

                    }
                }

                @Override
                public void onFail() {
                    // HTTP fallback: the returned string is cached and used as the ad ID exactly
                    // as received.
                    BwOkhttpUtlis.requestPostionAd("600", new postionAdCallBack() {
                        @Override
                        public void onSuccess(String string) {

                            AD_NATIVE_ID = string;
                            AdParametersModel.AdParametersBuilder adParametersBuilder = new AdParametersModel.AdParametersBuilder();
                            adParametersBuilder.setContext(context);
                            adParametersBuilder.setAdPositionId("123");
                            adParametersBuilder.setAdWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            adParametersBuilder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            adParametersBuilder.setAdParametersid(string);

                            LoadMaxNativeADUtils.createMaxNativeAD(adParametersBuilder.build());

                        }

                        @Override
                        public void onFail() {
                            MethodUtils.e("onSuccess=" + "onFail");
                        }
                    });
                }
            });

        }
    }

    /*
     * 关闭原生广告
     */
    public static void closeMaxNativeAD() {
        // Inside the posted Runnable, any exception from closeNativeAd is caught and discarded.
        MethodUtils.e("NativeAD=" + "closeMaxNativeAD");
        ((UnityPlayerActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoadMaxNativeADUtils.closeNativeAd(context);
                } catch (Exception e) {

                }
            }

        });
    }

    /*
     * 埋点上传
     * @parame 名称
     */
    public static void ReportActiveLog(String logName) {

        MethodUtils.e("ReportActiveLog=" + "ReportActiveLog");
        // Every event carries the same parameter name and fixed value; only the event name,
        // logName, changes. Unlike the ad calls, this runs on the calling thread.
        FirebaseAnalyticsUtlis.reportActiveLog(context, "BrainWind_Event", logName, "游戏埋点");

    }

    /*
     * 付费
     */
    public static void doPay() {
        MethodUtils.e("doPay=" + "doPay");

        ((UnityPlayerActivity) context).runOnUiThread(new Runnable() {
        @Override
        public void run() {
            // Requests product ads_vip. context must be an Activity for this cast to succeed.
            UnityPlayerActivity.googlePlayHelper.doPay("ads_vip", (Activity) context);
        }

    });
}

    /*
     * 退出
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mc is null until an interstitial has ended once. A non-null CountTimer matches none of
        // the types isEmpty inspects, so isNotEmpty is true for it.
        if (MethodUtils.isNotEmpty(mc)) {
            mc.cancel();
        }
    }
}
