/*
 * Supplies the WeChat app id to the base activity that handles WeChat Pay callbacks.
 */
package com.raltelio.xunhuan.wxapi;

import com.xgr.easypay.activity.WXPayEntryBaseActivity;

/**
 * 微信支付回调界面
 */
public class WXPayEntryActivity extends WXPayEntryBaseActivity {
    @Override
    public String getWXAppId() {
        return "YOUR_WX_APP_ID";
    }
}
