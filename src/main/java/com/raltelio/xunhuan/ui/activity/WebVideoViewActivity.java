/*
 * Plays one video from an address passed in the intent in a full-screen window and closes on a tap
 * on the video or its container. The video view follows the activity lifecycle, being told to
 * pause in onPause and to resume in onResume.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.biaoqing.lib.activity.BaseActivity;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.view.SimpleVideoView;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

public class WebVideoViewActivity extends BaseActivity {

    SimpleVideoView svvWebVideo;

    private String videoUrl;

    public static final String KEY_VIDEO_URL = "video_url";

    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, WebVideoViewActivity.class);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the address is set before any base-class setup; a missing
        // extra leaves it null, which updateUI skips.
        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER);
        // The edited layout params reach the window only through this setAttributes call.
        getWindow().setAttributes(getWindow().getAttributes());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web_video);
    }

    @Override
    protected void setListener() {
        // A listener with empty callbacks is registered, so player events arrive but are ignored.
        svvWebVideo.setOnReadyListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {

            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    @Override
    protected void updateUI() {
        svvWebVideo.setRenderMode(1);
        // Playback starts only for a non-empty address; a null or empty one leaves the view idle.
        if (!TextUtils.isEmpty(videoUrl)) {
            svvWebVideo.playWithUrl(videoUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the video view after the base handling; onResume mirrors this.
        svvWebVideo.onPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        svvWebVideo.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the container and the video view itself close the screen.
            case R.id.rl_web_video:
            case R.id.svv_web_video:
                finish();
                break;
        }
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void onViewClick(View v) {
    }
}
