package com.raltelio.xunhuan.manager;

import com.raltelio.entity.GlobalConfig;

/**
 * Holds the global config last loaded from the server; until one is loaded, the defaults.
 */
public class GlobalConfigManager {
    private static final GlobalConfigManager sInstance = new GlobalConfigManager();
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
}
