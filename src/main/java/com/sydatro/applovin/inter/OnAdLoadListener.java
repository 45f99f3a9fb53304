/*
 * Listener interface with one method that takes no arguments.
 */
package com.sydatro.applovin.inter;

public interface OnAdLoadListener {
   public void onAdHidden();
}
