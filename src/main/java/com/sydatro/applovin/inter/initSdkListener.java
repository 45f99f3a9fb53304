/*
 * Callback with a single success method and no failure method.
 */
package com.sydatro.applovin.inter;

public interface initSdkListener {
   public void onSuccess();
}
