// Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK), written from the app's callers
// only. No WeChat client exists on this host, so a share always ends in onError.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: the platform, what is shared and who hears the outcome.
 */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Reports onStart, then onError with "微信未安装": there is no client to share through.
     */
    public void share() {
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException("微信未安装"));
    }
}
