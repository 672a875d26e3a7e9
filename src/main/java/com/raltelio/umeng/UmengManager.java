/*
 * Each static method passes its arguments straight to the MobclickAgent method of the same name,
 * so the app's analytics calls all go through one class.
 */
package com.raltelio.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's analytics calls, handed on to MobclickAgent.
 */
public class UmengManager {
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Pair each call with onPageEnd for the same page name, so the page's visit is timed.
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onProfileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }
}
