/*
 * Called on the main thread by BwOkhttpUtlis, with a non-empty ID or a failure.
 */
package com.zenbevio.okhttp;

/**
 * Result of the ad-position request: the ad unit ID, or a failure with no detail.
 */
public interface postionAdCallBack {
   public void onSuccess(String s);
   public void onFail();
}
