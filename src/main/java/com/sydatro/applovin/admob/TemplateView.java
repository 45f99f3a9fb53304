/*
 * Builds a vertical view with a headline line above a body line. setStyles paints its background
 * and setNativeAd fills both lines from a native ad, and the two can be called in either order.
 */
package com.sydatro.applovin.admob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a native ad's headline and body over the main background of its style.
 */
public class TemplateView extends LinearLayout {

    private final TextView headlineView;
    private final TextView bodyView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        // Added in this order, so the headline is child 0 and the body child 1; MainActivityTest
        // reads the headline through getChildAt(0).
        addView(headlineView);
        addView(bodyView);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
    }
}
