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
}
