// Stand-in for AppLovin's AppLovinSdkUtils (com.applovin.sdk).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {

    /** dp to pixels with the display's density. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The AppLovin class also carries a width.
     */
    public static class Size {
        private final int height;

        public Size(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }
}
