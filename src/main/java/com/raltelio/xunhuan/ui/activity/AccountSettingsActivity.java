package com.raltelio.xunhuan.ui.activity;

import android.content.Context;

import com.raltelio.xunhuan.http.Api;

/**
 * The account page (account safety and closing the account), a page of the server shown in
 * WebViewActivity.
 */
public class AccountSettingsActivity {

    public static void startWebView(Context context) {
        WebViewActivity.startWebView(context, "账号设置", Api.URL_HOST + "account/settings.html");
    }
}
