package com.raltelio.xunhuan.http;

import java.util.HashMap;
import java.util.Map;

/**
 * One builder per request, each returning the request's parameters by their server names.
 */
public class HttpParams {

    public static Map<String, Object> getGlobalConfigParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        return params;
    }

    public static Map<String, Object> getSendCodeParams(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        return params;
    }

    public static Map<String, Object> getPhoneLoginParams(String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    public static Map<String, Object> getWechatLoginParams(String uid, String accessToken, String openid, String refreshToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("openid", openid);
        params.put("refresh_token", refreshToken);
        return params;
    }

    public static Map<String, Object> getUpdateUserInfoParams(String nick, int gender) {
        Map<String, Object> params = new HashMap<>();
        params.put("nick", nick);
        params.put("gender", gender);
        return params;
    }
}
