package com.raltelio.xunhuan.manager;

import com.faceunity.FURenderer;
import com.raltelio.xunhuan.XBApplication;

/**
 * Holds the app's one beauty renderer, so every screen shows and saves the same parameters.
 */
public class FURenderManager {
    private static final FURenderManager sInstance = new FURenderManager();

    private FURenderer mFuRenderer;

    public static FURenderManager getInstance() {
        return sInstance;
    }

    public FURenderer getFuRenderer() {
        if (mFuRenderer == null) {
            mFuRenderer = new FURenderer(XBApplication.getInstance());
        }
        return mFuRenderer;
    }
}
