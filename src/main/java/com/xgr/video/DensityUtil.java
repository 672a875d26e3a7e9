package com.xgr.video;

import android.content.Context;

/**
 * dp conversion used by the video views.
 */
public class DensityUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
