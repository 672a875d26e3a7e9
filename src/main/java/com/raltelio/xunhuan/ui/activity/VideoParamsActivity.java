/*
 * Lets the user pick one of three video parameter levels and marks the choice with a check image.
 * The choice is kept as an index in the GlobalConfigManager singleton: onClick writes it and
 * updateViews reads it back to set the images, both when the UI is first filled and after each
 * click.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.biaoqing.lib.activity.BaseActivity;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.StatusBarUtils;

public class VideoParamsActivity extends BaseActivity {

    ImageView ivLowVideo;
    ImageView ivVideo;
    ImageView ivHighVideo;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VideoParamsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made translucent, so the content view is padded by the status bar
        // height to keep the layout from drawing under it.
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        findViewById(android.R.id.content).setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_params);
    }

    @Override
    protected void updateUI() {
        updateViews();
    }

    @Override
    public void onClick(View v) {
        // Ids map to indexes as low row 0, plain row 1 and high row 2; any other id stores nothing
        // but still refreshes the images.
        switch (v.getId()) {
            case R.id.ll_video_params:
                GlobalConfigManager.getInstance().setVideoParamsIndex(1);
                break;
            case R.id.ll_high_video_params:
                GlobalConfigManager.getInstance().setVideoParamsIndex(2);
                break;
            case R.id.ll_low_video_params:
                GlobalConfigManager.getInstance().setVideoParamsIndex(0);
                break;
        }
        updateViews();
    }

    private void updateViews() {
        // INVISIBLE keeps the hidden images' space in their rows; an index outside 0 to 2 matches
        // no case and leaves all three unchanged.
        switch (GlobalConfigManager.getInstance().getVideoParamsIndex()) {
            case 0:
                ivLowVideo.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(View.INVISIBLE);
                ivHighVideo.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivLowVideo.setVisibility(View.INVISIBLE);
                ivVideo.setVisibility(View.VISIBLE);
                ivHighVideo.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivLowVideo.setVisibility(View.INVISIBLE);
                ivVideo.setVisibility(View.INVISIBLE);
                ivHighVideo.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void setListener() {
    }
}
