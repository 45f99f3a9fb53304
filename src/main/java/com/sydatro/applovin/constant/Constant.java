/*
 * Holds the codes that fill the adType and status fields of the JSON messages the game receives.
 * Ad types start with 1, load and display results with 2, and user events with 3.
 */
package com.sydatro.applovin.constant;

/**
 * Codes handed to the game by MethodUtils.sendMessage, of the same family as the purchase
 * message ("10004", "30001").
 */
public class Constant {
    // 广告类型
    public static final String AD_INTERSTIAL = "10001";
    public static final String AD_REWARD = "10002";
    public static final String AD_BANNER = "10003";
    public static final String AD_NATIVE = "10005";

    // 广告状态
    public static final String LOAD_STATUS_SUCCESS = "20001";
    public static final String LOAD_STATUS_FAILED = "20002";
    public static final String LOAD_STATUS_DISPLAY = "20003";
    public static final String LOAD_STATUS_DisplayFAILED = "20004";
    public static final String SHOW_AD_USER = "30002";
    public static final String SHOW_AD_CLICK = "30003";
}
