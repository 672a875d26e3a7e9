/*
 * Holds the four values a WeChat sign-in returns; they are set only by the constructor and read
 * through getters. Being Serializable, an instance can be passed between screens in an Intent
 * extra.
 */
package com.raltelio.umeng;

import java.io.Serializable;

/**
 * What a WeChat sign-in hands back, sent on to the server's WeChat login.
 */
public class WechatAuthData implements Serializable {
    private String uid;
    private String accessToken;
    private String openid;
    private String refreshToken;

    /**
     * The arguments come in the same order as the four arguments of
     * HttpParams.getWechatLoginParams, so the getters can be passed straight through.
     */
    public WechatAuthData(String uid, String accessToken, String openid, String refreshToken) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.openid = openid;
        this.refreshToken = refreshToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
