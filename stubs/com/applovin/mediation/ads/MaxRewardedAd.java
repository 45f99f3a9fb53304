// Stand-in for AppLovin MAX's rewarded ad (com.applovin.mediation.ads): an interstitial stand-in
// whose viewer watches the video to its end and is rewarded before closing it.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxInterstitialAd {

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // Each call gives a new object here, while MAX gives back one shared instance per ad unit
        // ID.
        return new MaxRewardedAd(adUnitId, activity);
    }

    @Override
    void watched() {
        MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
        rewardedListener.onRewardedVideoStarted(ad);
        rewardedListener.onRewardedVideoCompleted(ad);
        rewardedListener.onUserRewarded(ad, new MaxReward() {
        });
    }
}
