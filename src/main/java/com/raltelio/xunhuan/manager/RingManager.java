/*
 * Plays one raw sound resource at a time, looped or once, through a single MediaPlayer held by
 * each instance; stopPlay stops the player and frees it. Separate instances have separate players,
 * so they can sound together.
 */
package com.raltelio.xunhuan.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.raltelio.xunhuan.R;

public class RingManager {

    public static final int RING_CALL = R.raw.ring;
    public static final int RING_HANG_UP = R.raw.hangup_call;

    /**
     * Null before the first startPlay and after stopPlay.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Replaces any current player. The old one is released first so two clips never sound
     * together.
     */
    public void startPlay(Context context, int res, boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, res);
        mediaPlayer.setLooping(looping);
        mediaPlayer.start();
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            // The field is nulled after release, so a second stopPlay does nothing.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
