// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK), written from the app's
// callers only. The real jar fails bytecode verification here; this one records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics calls the app makes; each is accepted and dropped, with no storage and no network.
 */
public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onProfileSignIn(String provider, String uid) {
    }
}
