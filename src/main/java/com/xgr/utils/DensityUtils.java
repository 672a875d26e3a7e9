package com.xgr.utils;

import android.content.Context;

/**
 * Unit conversions by the screen's density.
 */
public class DensityUtils {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * dp to sp: the pixels of dpValue dp divided by the font's scaled density, rounded.
     */
    public static int dp2sp(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue * density / scaledDensity + 0.5f);
    }
}
