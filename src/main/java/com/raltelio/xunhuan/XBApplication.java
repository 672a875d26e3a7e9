/*
 * Application subclass that keeps itself in a static field and starts the Tencent IM SDK. It
 * registers one listener that hands each batch of new messages to MessageParser. Api, UserManager
 * and GlobalConfigManager reach resources and preferences through getInstance, so they work only
 * after onCreate has run.
 */
package com.raltelio.xunhuan;

import android.app.Application;

import com.raltelio.xunhuan.manager.MessageParser;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;

/**
 * The app: IM messages for the logged-in user go to MessageParser.
 */
public class XBApplication extends Application {
    private static XBApplication sInstance;

    public static XBApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run later (for example Api.host() or the preference helpers) finds a
        // non-null instance.
        sInstance = this;
        TIMManager.getInstance().init(this);
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                MessageParser.parseMessages(msgs);
                // Returning false does not mark the batch as consumed, so any listener added after
                // this one also receives it.
                return false;
            }
        });
    }
}
