package com.sydatro.applovin.utlis;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydatro.applovin.log.MethodUtils;

/**
 * 上传用户使用数据
 */
public class FirebaseAnalyticsUtlis {

    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * In debug, every event carries the fixed user ID.
     */
    public static void initAnalytics(Context context, boolean isDebug) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if (isDebug) {
            mFirebaseAnalytics.setUserId("testUserId");
        }
    }

    /**
     * Creates the instance lazily if initAnalytics was not called. Logs event eventName with one
     * string parameter, paramName set to paramValue.
     */
    public static void reportActiveLog(Context context,String paramName, String eventName, String paramValue) {
        MethodUtils.e("mFirebaseAnalytics="+mFirebaseAnalytics);
        if (MethodUtils.isEmpty(mFirebaseAnalytics)){
            mFirebaseAnalytics=FirebaseAnalytics.getInstance(context);
        }
        Bundle params = new Bundle();
        params.putString(paramName, paramValue);
        mFirebaseAnalytics.logEvent(eventName, params);
    }

}
