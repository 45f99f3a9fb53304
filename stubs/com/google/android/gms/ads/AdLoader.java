// Stand-in for the Google Mobile Ads SDK's AdLoader (com.google.android.gms.ads): the ad service is
// not rebuilt. loadAd delivers one native ad, then onAdLoaded, later on the main thread; with no
// network it reports onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    /** The code of a load that failed for want of a network. */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored, and any connected network gives an ad; the real loader asks the ad
     * server, which may return none.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) builder.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    builder.nativeListener.onNativeAdLoaded(new NativeAd("Ad " + builder.adUnitId, "A native ad of the Google Mobile Ads stand-in"));
                    builder.adListener.onAdLoaded();
                } else {
                    builder.adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No network"));
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
