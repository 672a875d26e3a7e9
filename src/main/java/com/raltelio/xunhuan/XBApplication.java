package com.raltelio.xunhuan;

import android.app.Application;

public class XBApplication extends Application {
    private static XBApplication sInstance;

    public static XBApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
