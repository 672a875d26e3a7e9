package com.raltelio.xunhuan.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes of the screen and the system bars, in pixels.
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context.getResources(), "status_bar_height", 24);
    }

    /**
     * The system's navigation bar height, whether or not the device shows one.
     */
    public static int getNavigationBarHeight() {
        return systemDimen(Resources.getSystem(), "navigation_bar_height", 48);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int systemDimen(Resources res, String name, int defaultDp) {
        int id = res.getIdentifier(name, "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultDp, res.getDisplayMetrics());
    }
}
