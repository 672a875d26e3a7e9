/*
 * Switches a window between drawing under the status bar and normal layout, and the branch depends
 * on the API level. From Lollipop it uses layout flags and a transparent bar color. On KitKat it
 * uses the translucent-status window flag. Below KitKat it does nothing.
 */
package com.raltelio.xunhuan.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen draw under the status bar. Callers call this before setting their content and then
 * pad their root view by ScreenUtils.getStatusBarHeight.
 */
public class StatusBarUtils {

    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS clear and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence this clear and the add below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (translucent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Only the two layout flags are removed; other visibility bits are kept.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
