// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK), written from the app's callers
// only. No WeChat client exists on this host, so sign-in always ends in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Entry of third-party sign-in.
 */
public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    /**
     * Reports onStart, then onError with "微信未安装": there is no client to authorise with.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new IllegalStateException("微信未安装"));
    }
}
