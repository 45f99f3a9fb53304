/*
 * Two-outcome callback: success carries one string, failure carries nothing.
 */
package com.sydatro.applovin.inter;

public interface OnFireBaseListener {
   public void onSuccess(String s);
   public void onFail();
}
