/*
 * Places one AppLovin MAX banner at the bottom of the current Activity and reports its load, click
 * and load-failure events through MethodUtils.sendMessage, tagged with the caller's position
 * string. showBanner wraps each new MaxAdView in a vertical LinearLayout that is added as extra
 * content of the Activity. The static adView is the only handle kept between calls, so both the
 * replacement in showBanner and the hiding in closeBanner act on the most recent banner.
 */
package com.sydatro.applovin.load;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.sydatro.applovin.constant.Constant;
import com.sydatro.applovin.log.MethodUtils;

/**
 * Bottom banner helper; each call builds a new view, keeps only the latest in the static field and
 * takes the earlier one off the screen.
 */
public class LoadBannerADUtils {

    /**
     * Null until the first showBanner. Its parent is the LinearLayout wrapper, and the removal
     * step in showBanner relies on that two-level nesting.
     */
    public static MaxAdView adView;

    /**
     * adContext must be an Activity, because it is cast for the adaptive size and for
     * addContentView. Each call destroys the earlier view and puts the new one in its place.
     */
    public static void showBanner(String adid, Context adContext, String postionAd) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // addContentView puts the wrapper into the Activity's content FrameLayout, where bottom
        // gravity pins it to the lower edge of the screen.
        params.gravity =  Gravity.BOTTOM;
        LinearLayout linearLayout = new LinearLayout(adContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The old view's parent is the wrapper, and the wrapper's parent is the content frame.
        // Removing the wrapper takes both off the screen, so repeated calls do not stack banners.
        if (MethodUtils.isNotEmpty(adView)) {
            adView.destroy();
            View wrapper = (View) adView.getParent();
            ((ViewGroup) wrapper.getParent()).removeView(wrapper);
        }
        adView = new MaxAdView(adid, adContext);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                MethodUtils.e("onAdExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                MethodUtils.e("onAdCollapsed");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                MethodUtils.e("onAdLoaded");
                // Every event carries the banner type, a status and the position given to this
                // call, so one receiver can tell which placement it came from.
                MethodUtils.sendMessage(Constant.AD_BANNER,Constant.LOAD_STATUS_SUCCESS,postionAd);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                MethodUtils.e("onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                MethodUtils.e("onAdHidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                MethodUtils.e("onAdClicked");
                MethodUtils.sendMessage(Constant.AD_BANNER,Constant.SHOW_AD_CLICK,postionAd);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                MethodUtils.e("onAdLoadFailed");
                MethodUtils.sendMessage(Constant.AD_BANNER,Constant.LOAD_STATUS_FAILED,postionAd);

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                MethodUtils.e("onAdDisplayFailed");
            }
        });

        // getAdaptiveSize gives a height in dp for the Activity's width, and dpToPx turns it into
        // pixels. For example, 50dp on a screen of density 3.0 gives 150px.
        int heightPx = AppLovinSdkUtils.dpToPx(adContext, MaxAdFormat.BANNER.getAdaptiveSize((Activity) adContext).getHeight());
        adView.setLayoutParams(new
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                heightPx));

        linearLayout.addView(adView);
        ((Activity)adContext).addContentView(linearLayout,params);
        // The load starts only after the view is attached. Results arrive through the listener set
        // above.
        adView.loadAd();
    }
    /**
     * Hides but neither destroys nor detaches the view. A later showBanner replaces it.
     */
    public static  void closeBanner(){
        // Guards the case where no banner has been shown yet.
        if(MethodUtils.isNotEmpty(adView))
            adView.setVisibility(View.GONE);
    }
}
