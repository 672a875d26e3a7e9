package com.raltelio.xunhuan.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltelio.entity.GlobalConfig;
import com.raltelio.xunhuan.XBApplication;

/**
 * Holds the global config last loaded from the server; until one is loaded, the defaults. The
 * chosen video quality (0 low, 1 normal, 2 high) is kept in preferences.
 */
public class GlobalConfigManager {
    private static final GlobalConfigManager sInstance = new GlobalConfigManager();
    private static final String PREFERENCES_VIDEO = "com_jingyou_xb_video_params";
    private static final String KEY_VIDEO_PARAMS = "index";
    private GlobalConfig mGlobalConfig = new GlobalConfig();

    public static GlobalConfigManager getInstance() {
        return sInstance;
    }

    public GlobalConfig getGlobalConfig() {
        return mGlobalConfig;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        mGlobalConfig = globalConfig;
    }

    public int getVideoParamsIndex() {
        return preferences().getInt(KEY_VIDEO_PARAMS, 1);
    }

    public void setVideoParamsIndex(int index) {
        preferences().edit().putInt(KEY_VIDEO_PARAMS, index).apply();
    }

    private SharedPreferences preferences() {
        return XBApplication.getInstance().getSharedPreferences(PREFERENCES_VIDEO, Context.MODE_PRIVATE);
    }
}
