// Stand-in for the Google Mobile Ads SDK's NativeAd (com.google.android.gms.ads.nativead): the
// texts of one native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    private final String headline;
    private final String body;

    /**
     * The Google Mobile Ads class is abstract and built only by the SDK.
     */
    public NativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    /** Nothing is held that needs releasing. */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
