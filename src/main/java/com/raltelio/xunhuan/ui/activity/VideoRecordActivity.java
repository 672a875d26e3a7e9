/*
 * Hosts a recording screen: updateUI sizes a CaptureButton from the screen width, adds it to the
 * bottom bar and tracks through its callbacks whether a recording is in progress. A beauty dialog,
 * built on the first tap and given the shared FURenderer, hides the bottom controls while shown
 * and saves the beauty settings when closed. The other taps close the screen or flip the isFront
 * flag.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.biaoqing.lib.activity.BaseActivity;
import com.faceunity.FURenderer;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.manager.FURenderManager;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.raltelio.xunhuan.view.dialog.BeautyDialog;
import com.tencent.qcloud.uikit.common.component.video.CaptureButton;
import com.tencent.qcloud.uikit.common.component.video.listener.CaptureListener;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.xgr.utils.ToastUtils;

public class VideoRecordActivity extends BaseActivity {

    /**
     * Taken from the FURenderManager singleton when the activity is constructed, so the dialog
     * works on the renderer that singleton returns.
     */
    private FURenderer fuRenderer = FURenderManager.getInstance().getFuRenderer();
    TXCloudVideoView txVideoView;
    LinearLayout llBottom;
    LinearLayout llBottomBar;
    private boolean isFront;
    public static final String KEY_VIDEO = "video";
    public static final int KEY_TYPE = 4000;
    /**
     * Set by recordStart and cleared by recordShort and recordEnd; recordError leaves it as it is.
     */
    private boolean recording;
    private CaptureButton btnCapture;
    private int layoutWidth;
    private int buttonSize;
    private BeautyDialog beautyDialog;
    private boolean isBeautyInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        findViewById(android.R.id.content).setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != beautyDialog && beautyDialog.isShowing()) {
            beautyDialog.dismiss();
            beautyDialog = null;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_record);
    }

    @Override
    protected void updateUI() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The button is sized from the full width in portrait and from half the width in any other
        // orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutWidth = outMetrics.widthPixels;
        } else {
            layoutWidth = outMetrics.widthPixels / 2;
        }

        //录制按钮大小
        buttonSize = (int) (layoutWidth / 4.5f);
        // Worked example: a 1080 px portrait width gives 1080 / 4.5 = 240 px; a 1920 px landscape
        // width gives 960 / 4.5 = 213.3, truncated to 213.
        btnCapture = new CaptureButton(getActivity(), buttonSize);
        // 3000 and 15000 set the shortest and longest recording the button accepts.
        btnCapture.setMinDuration(3000);
        btnCapture.setDuration(15000);
        btnCapture.setButtonFeatures(258);
        btnCapture.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {

            }

            @Override
            public void recordShort(long time) {
                // The warning toast shows only if recordStart was seen first, so a short press
                // that never started recording stays silent; the flag is cleared either way.
                if (recording) {
                    ToastUtils.showLongToast(getActivity(), "视频不能少于3秒");
                }
                recording = false;
            }

            @Override
            public void recordStart() {
                recording = true;
            }

            @Override
            public void recordEnd(long time) {
                recording = false;
            }

            @Override
            public void recordError() {
                ToastUtils.showLongToast(getActivity(), "录制发生错误，请重试");
            }

            @Override
            public void recordZoom(float zoom) {

            }
        });
        llBottomBar.addView(btnCapture);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_beauty_button:
                // The dialog and its show and dismiss listeners are created on the first tap and
                // reused on later taps.
                if (beautyDialog == null) {
                    beautyDialog = new BeautyDialog(getActivity(), fuRenderer);
                    beautyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // INVISIBLE hides the bottom controls while keeping their space, so
                            // the layout does not shift under the dialog.
                            llBottom.setVisibility(View.INVISIBLE);
                        }
                    });
                    beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            llBottom.setVisibility(View.VISIBLE);
                            // Beauty settings are saved each time the dialog closes, after the
                            // controls come back.
                            fuRenderer.saveBeautyParams();
                        }
                    });
                }
                // Showing is skipped while the activity is finishing or the dialog is already up,
                // so it never opens over a closing screen or twice.
                if (getActivity() != null && !getActivity().isFinishing() && !beautyDialog.isShowing()) {
                    beautyDialog.show();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_switch:
                isFront = !isFront;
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
