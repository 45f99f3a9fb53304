/*
 * Keeps one preloaded AppLovin MAX interstitial and reports its lifecycle through
 * MethodUtils.sendMessage with a position string. createInterstitialAd records the current ad
 * unit, context and position, then starts a load. showInterstitialAd stores the caller's values as
 * the next request and shows the ad if it is ready, otherwise it shows a toast. When the shown ad
 * is hidden, the end listener fires, the ad is destroyed and a new load starts with the stored
 * next values. createInterstitialAd must therefore run once before the first show, or nothing will
 * ever be ready.
 */
package com.sydatro.applovin.load;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.sydatro.applovin.constant.Constant;
import com.sydatro.applovin.inter.InterstitialADEndListener;
import com.sydatro.applovin.log.MethodUtils;
import com.sydatro.applovin.utlis.NetWorkUtils;

public class LoadInterstitialADUtils {

    /**
     * Replaced on each createInterstitialAd. Both show and the hide handler act on whichever
     * instance is current.
     */
    public static MaxInterstitialAd interstitialAd;

    public  static String currentpos;
    public  static String currentadid;
    public  static Context currentadContext;

    /**
     * Written by showInterstitialAd and read in onAdHidden to choose the unit, context and
     * position of the following preload.
     */
    public  static String nextpos;
    public  static String nextadid;
    public  static Context nextadContext;

    /**
     * The listener from the latest show call. It stays set after the ad ends.
     */
    public static InterstitialADEndListener listener;


    public static void createInterstitialAd(String adid, Context adContext, String postionAd) {
        MethodUtils.e("postionAd="+postionAd);
        currentpos = postionAd;
        currentadid = adid;
        currentadContext = adContext;
        // The context is cast to Activity, so any other Context throws ClassCastException here.
        interstitialAd = new MaxInterstitialAd(adid, (Activity) currentadContext);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                MethodUtils.e("onAdLoaded");
                // postionAd is the parameter captured by this listener, so events report the
                // position the ad was created for, not the one it is shown for.
                MethodUtils.sendMessage(Constant.AD_INTERSTIAL,Constant.LOAD_STATUS_SUCCESS,postionAd);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                MethodUtils.e("onAdDisplayed");
                MethodUtils.sendMessage(Constant.AD_INTERSTIAL,Constant.LOAD_STATUS_DISPLAY,postionAd);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                MethodUtils.e("onAdHidden");
                if(MethodUtils.isNotEmpty(listener))
                    listener.onADEnd();
                if(MethodUtils.isNotEmpty(interstitialAd))
                    interstitialAd.destroy();
                // Reloads with the values from the latest show call. For example, show(unitB, ctx,
                // "p2") while unitA is ready displays unitA, then preloads unitB for "p2".
                createInterstitialAd(nextadid,nextadContext,nextpos);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                MethodUtils.e("onAdClicked");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                MethodUtils.e("onAdLoadFailed");
                MethodUtils.sendMessage(Constant.AD_INTERSTIAL,Constant.LOAD_STATUS_FAILED,postionAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                MethodUtils.e("onAdDisplayFailed");
                MethodUtils.sendMessage(Constant.AD_INTERSTIAL,Constant.LOAD_STATUS_DisplayFAILED,postionAd);
            }
        });
        interstitialAd.loadAd();
    }


    public static void showInterstitialAd(String adid, Context adContext, String postionAd, InterstitialADEndListener mlistener) {
        // The next values are recorded even when no ad is shown, so a later hide picks up the most
        // recent request.
        listener = mlistener;
        nextpos = postionAd;
        nextadid = adid;
        nextadContext = adContext;
        // "Not ready" covers both a missing instance and a load that is pending or has failed. The
        // toasts only tell connectivity apart.
        if (MethodUtils.isNotEmpty(interstitialAd) &&interstitialAd.isReady()) {
            interstitialAd.showAd();
        }  else if(NetWorkUtils.isConnected(adContext)){
            Toast.makeText(adContext,"The advertisement is loading. Please try again",Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(adContext,"Please check the network status",Toast.LENGTH_LONG).show();
        }

    }

}
