// Stand-in for AppLovin MAX's interstitial ad (com.applovin.mediation.ads): the ad service is not
// rebuilt. An ad loads later on the main thread when the device has a network; a shown ad is
// closed by the viewer later on the main thread. After destroy it reports nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    /** The code of a load that failed for want of a network. */
    static final int NO_NETWORK = -1009;

    final String adUnitId;
    final Activity activity;
    final Handler handler = new Handler(Looper.getMainLooper());
    final MaxAd ad = new MaxAd() {
        @Override
        public String getNetworkName() {
            return "stand-in";
        }
    };
    MaxAdListener listener;
    private boolean loaded;
    boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // No ad server is asked, so any connected network gives a loaded ad; a MAX request
                // can still go unfilled.
                if (isConnected(activity)) {
                    loaded = true;
                    listener.onAdLoaded(ad);
                } else {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                        @Override
                        public int getCode() {
                            return NO_NETWORK;
                        }
                    });
                }
            }
        });
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void showAd() {
        if (!isReady()) {
            return;
        }
        loaded = false;
        listener.onAdDisplayed(ad);
        // The ad is closed on the next main-thread turn, with no time on screen, where a real ad
        // waits for the viewer.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    watched();
                    listener.onAdHidden(ad);
                }
            }
        });
    }

    /** What the viewer sees before closing the ad: nothing more for an interstitial. */
    void watched() {
    }

    public void destroy() {
        destroyed = true;
    }

    static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
