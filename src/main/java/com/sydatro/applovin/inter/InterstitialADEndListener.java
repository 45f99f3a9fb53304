/*
 * Callback the interstitial helper invokes after a shown interstitial is hidden.
 */
package com.sydatro.applovin.inter;

public interface InterstitialADEndListener {
   public void onADEnd();
}
