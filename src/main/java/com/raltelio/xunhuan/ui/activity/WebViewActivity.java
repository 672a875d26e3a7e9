/*
 * Shows the title passed by startWebView in the navigation bar and loads the passed URL in the
 * WebView.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.xunhuan.R;

/**
 * A titled page that shows one URL.
 */
public class WebViewActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private NavigationBar nbWeb;
    private WebView wvContent;

    /**
     * This is the only place in this class that fills both extras; for an intent started another
     * way, getStringExtra returns null for them.
     */
    public static void startWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void findViews() {
        nbWeb = findViewById(R.id.nb_web);
        wvContent = findViewById(R.id.wv_content);
    }

    @Override
    protected void setListener() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        wvContent.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void updateUI() {
        nbWeb.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        wvContent.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onViewClick(View v) {
    }
}
