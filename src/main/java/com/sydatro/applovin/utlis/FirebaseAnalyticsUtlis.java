package com.sydatro.applovin.utlis;

import android.app.Activity;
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
     * context must be an Activity or the cast throws. In debug, every event carries the fixed user
     * ID.
     */
    public static void initAnalytics(Context context, boolean isDebug) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(((Activity) context));
        if (isDebug) {
            mFirebaseAnalytics.setUserId("testUserId");
        }
    }

    /**
     * Creates the instance lazily if initAnalytics was not called. Logs event EVENT_ADID with one
     * string parameter, PARAM_ADID set to ADID.
     */
    public static void reportActiveLog(Context context,String PARAM_ADID, String EVENT_ADID, String ADID) {
        MethodUtils.e("mFirebaseAnalytics="+mFirebaseAnalytics);
        if (MethodUtils.isEmpty(mFirebaseAnalytics)){
            mFirebaseAnalytics=FirebaseAnalytics.getInstance(((Activity)context));
        }
        String id = EVENT_ADID;
        Bundle params = new Bundle();
        params.putString(PARAM_ADID, ADID);
        mFirebaseAnalytics.logEvent(id, params);
    }

}
