package com.raltelio.umeng;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * WeChat helpers: whether the client is installed, and sign-in through the share SDK.
 */
public class UmengExt {
    /**
     * Same id as wxapi.WXPayEntryActivity.getWXAppId().
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static boolean isWechatInstall(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        return api.isWXAppInstalled();
    }

    /**
     * Asks for the WeChat user's info; the outcome reaches the listener.
     */
    public static void loginWechat(Activity activity, SimpleUMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    /**
     * Listener with empty steps; the raw result map becomes a WechatAuthData.
     */
    public static class SimpleUMAuthListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            WechatAuthData data = new WechatAuthData(map.get("uid"), map.get("access_token"),
                    map.get("openid"), map.get("refresh_token"));
            onComplete(share_media, data);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
        }

        public void onComplete(SHARE_MEDIA share_media, WechatAuthData data) {
        }
    }
}
