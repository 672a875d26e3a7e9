// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng share SDK), written from
// the app's callers only.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen WeChat calls back into after sharing or sign-in. With no WeChat client there is nothing
 * to hand on, so it closes at once.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
