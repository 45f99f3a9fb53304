/*
 * Starts the Unity view and publishes itself and a new billing helper through static fields, for
 * code that holds no activity reference, then starts analytics. Each create replaces what an
 * earlier activity left in these fields.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sydatro.applovin.log.MethodUtils;
import com.sydatro.applovin.utlis.FirebaseAnalyticsUtlis;
import com.unity3d.player.pay.GooglePlayHelper;

/**
 * Unity 启动页: shows the Unity view and holds what the static calls of MainActivity share.
 */
public class UnityPlayerActivity extends Activity {

    /**
     * The running activity; the static calls cast it to UnityPlayerActivity or Activity.
     */
    public static Context context;

    /**
     * Ad unit IDs, empty until the Firestore or HTTP look-up fills them.
     */
    public static String AD_UNIT_ID;
    public static String AD_REW_ID;
    public static String AD_BANNER_ID;
    public static String AD_NATIVE_ID;

    public static GooglePlayHelper googlePlayHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
        // Code run from here on, including the helper, finds this activity; before any create, the
        // field is null and static users such as BwOkhttpUtlis fail.
        context = this;
        // MainActivityTest expects create() to start billing and query existing purchases once the
        // client reports ready.
        googlePlayHelper = new GooglePlayHelper(this);
        googlePlayHelper.create();
        FirebaseAnalyticsUtlis.initAnalytics(this, MethodUtils.APP_DEBUG);
    }
}
