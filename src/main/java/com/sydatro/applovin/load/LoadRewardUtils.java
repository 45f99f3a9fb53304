/*
 * Keeps one AppLovin MAX rewarded ad loaded and reports its lifecycle, including the granted
 * reward, through MethodUtils.sendMessage tagged with a position string. createRewardedAd records
 * the current unit, context and position, attaches a listener and starts a load. showRewardedVideo
 * saves the caller's values as the next request and shows the ad if it is ready, otherwise it
 * shows a toast that depends on connectivity. Hiding the shown ad destroys it and calls
 * createRewardedAd with the saved next values. An initial create is therefore needed before any
 * show, and each show decides what is preloaded after it.
 */
package com.sydatro.applovin.load;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.sydatro.applovin.constant.Constant;
import com.sydatro.applovin.log.MethodUtils;
import com.sydatro.applovin.utlis.NetWorkUtils;

public class LoadRewardUtils {

    /**
     * Replaced on every createRewardedAd. Both show and the hide handler act on whichever instance
     * is current.
     */
    public   static MaxRewardedAd  rewardedAd;
    //记录要请求或者当前显示的广告
    public  static String currentpos;
    public  static String currentadid;
    public  static Context currentadContext ;

    /**
     * Written only by showRewardedVideo and used by the hide handler as arguments for the next
     * preload.
     */
    public  static String nextpos;
    public  static String nextadid;
    public static Context nextadContext ;

    public static void createRewardedAd(String adid, Context adContext,String postionAd){
        MethodUtils.e("postionAd="+postionAd);
        currentpos = postionAd;
        currentadid = adid;
        currentadContext = adContext;
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        rewardedAd = MaxRewardedAd.getInstance(adid, (Activity) currentadContext );
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                MethodUtils.e("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                MethodUtils.e("onRewardedVideoCompleted");
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                MethodUtils.e("onUserRewarded");
                // The reward is reported with the position captured at creation. For example, an
                // ad created for "p1" and shown through show(..., "p2") reports "p1".
                MethodUtils.sendMessage(Constant.AD_REWARD,Constant.SHOW_AD_USER,postionAd);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                MethodUtils.e("onAdLoaded="+ad.getNetworkName());
                MethodUtils.sendMessage(Constant.AD_REWARD,Constant.LOAD_STATUS_SUCCESS,postionAd);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // currentpos is read when the event fires, while postionAd is fixed at creation.
                // The two differ only if another create ran in between.
                MethodUtils.e("onAdDisplayed_当前显示的posID="+currentpos);
                MethodUtils.sendMessage(Constant.AD_REWARD,Constant.LOAD_STATUS_DISPLAY,postionAd);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The destroy must come first, because createRewardedAd overwrites the field and
                // leaves no handle to the old ad.
                if(MethodUtils.isNotEmpty(rewardedAd))
            rewardedAd.destroy();
                createRewardedAd(nextadid,nextadContext,nextpos);
                MethodUtils.e("onAdHidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                MethodUtils.e("onAdClicked");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Only the error code is logged. The sendMessage event tells receivers that this
                // position failed to load.
                MethodUtils.e("onAdLoadFailed="+error.getCode());
                MethodUtils.sendMessage(Constant.AD_REWARD,Constant.LOAD_STATUS_FAILED,postionAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                MethodUtils.e("onAdDisplayFailed");
                MethodUtils.sendMessage(Constant.AD_REWARD,Constant.LOAD_STATUS_DisplayFAILED,postionAd);

            }
        });
        // Load the rewarded ad
        rewardedAd.loadAd();
    }

    public static void showRewardedVideo(String adid, Context adContext,String postionAd) {
        nextpos = postionAd;
        nextadid = adid;
        nextadContext = adContext;
        // The values above are saved before the readiness check, so even an attempt that fails
        // sets what loads after the next hide.
        if(MethodUtils.isNotEmpty(rewardedAd)&& rewardedAd.isReady()){
            rewardedAd.showAd();
        }else{
            MethodUtils.e("没有准备好");
            if(NetWorkUtils.isConnected(adContext)){
                Toast.makeText(adContext,"The advertisement is loading. Please try again",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(adContext,"Please check the network status",Toast.LENGTH_LONG).show();
            }
        }
    }
}
