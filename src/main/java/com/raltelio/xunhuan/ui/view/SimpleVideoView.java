/*
 * Wraps a TXVodPlayer whose output is a TXCloudVideoView that fills this layout, and each public
 * method forwards straight to the player. onPaused and onResume simply call pause and resume.
 */
package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A video view playing one URL through a VOD player; the ready listener hears the player's
 * events.
 */
public class SimpleVideoView extends FrameLayout {
    private final TXVodPlayer player;

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        player = new TXVodPlayer(context);
        // The player renders into the view added above, which is created in code, so this class
        // needs no layout file.
        player.setPlayerView(videoView);
    }

    /**
     * Set this listener before playWithUrl so that events from the start of playback reach it.
     */
    public void setOnReadyListener(ITXVodPlayListener listener) {
        player.setVodListener(listener);
    }

    public void playWithUrl(String url) {
        player.startPlay(url);
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public void setRenderMode(int renderMode) {
        player.setRenderMode(renderMode);
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void onPaused() {
        pause();
    }

    public void onResume() {
        resume();
    }
}
