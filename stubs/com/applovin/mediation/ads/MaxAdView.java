// Stand-in for AppLovin MAX's banner view (com.applovin.mediation.ads): the ad service is not
// rebuilt. A loaded banner is a plain grey strip.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends View {

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // Only an active network is needed here; in MAX the ad server may still return no
                // ad.
                if (MaxInterstitialAd.isConnected(getContext())) {
                    setBackgroundColor(Color.GRAY);
                    listener.onAdLoaded(new MaxAd() {
                        @Override
                        public String getNetworkName() {
                            return "stand-in";
                        }
                    });
                } else {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                        @Override
                        public int getCode() {
                            return MaxInterstitialAd.NO_NETWORK;
                        }
                    });
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
