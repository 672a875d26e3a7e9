// Stand-in for com.tencent.rtmp.TXVodPlayer (Tencent LiteAV SDK), written from the app's callers.
// It decodes nothing: starting a play reports play-begin to the listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Reports play-begin on the main thread; returns 0 (started).
     */
    public int startPlay(String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    // Nothing is decoded, so pausing, muting and the render mode change nothing here.

    public void pause() {
    }

    public void resume() {
    }

    public void setMute(boolean mute) {
    }

    public void setRenderMode(int renderMode) {
    }

    public void stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
    }
}
