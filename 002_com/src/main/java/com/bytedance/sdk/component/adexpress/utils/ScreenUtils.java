/*
 * Converts between dp and pixels using the display density; px2dip adds 0.5 before truncating,
 * rounding non-negative results to nearest.
 */
package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;

public class ScreenUtils {

    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
