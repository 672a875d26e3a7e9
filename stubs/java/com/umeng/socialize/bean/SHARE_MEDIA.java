// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK), written from the app's
// callers only.
package com.umeng.socialize.bean;

/**
 * The platforms the app shares to or signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
