/*
 * Builds the settings screen, which shows the app version and the image cache size and sends taps
 * on its rows to the matching actions. Those actions are logout with confirmation, the account
 * page, a chat with customer service, the system permission screen, video parameters, about us and
 * cache cleaning. The view fields are filled by SettingsActivity_ViewBinding, and its click
 * listeners all call onClick, which picks the action by view id. Cache cleaning runs on a worker
 * thread and posts its last steps back to the UI thread through tvCleanSize.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.entity.GlobalConfig;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.manager.GlobalConfigManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.chat.ChatActivity;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.util.ScreenUtils;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.raltelio.xunhuan.view.dialog.XBAlertDialog;
import com.xgr.utils.ToastUtils;

public class SettingsActivity extends BaseActivity {


    /**
     * These stay null until SettingsActivity_ViewBinding assigns them from the layout, so they can
     * only be used once binding has run.
     */
    NavigationBar nbSettings;
    ImageView ivSettings;
    TextView tvSettings;
    LinearLayout llExit;
    TextView tvVersion;
    TextView tvCleanSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made translucent, so the content root is then padded down by the
        // status bar height to keep the layout from sitting under it.
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        View root = findViewById(android.R.id.content);
        root.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void updateUI() {
        // For versionName "1.2.0" and versionCode 12 the text reads "version 1.2.0 build 12". If
        // the lookup throws, the version text stays as the layout set it and the cache size is
        // still read below.
        PackageManager manager = getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
            tvVersion.setText("version " + packageInfo.versionName + " build " + packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // tvCleanSize is handed to GlideImageLoader so the size can be shown in it.
        getCacheSize();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onClick(View view) {
        // Each case id matches a row that SettingsActivity_ViewBinding wires to this method, and
        // ids with no case are ignored.
        switch (view.getId()) {
            case R.id.llExit:
                onClickExit();
                break;
            case R.id.ll_logoff:
                AccountSettingsActivity.startWebView(getActivity());
                break;
            case R.id.ll_customer:
                // The chat opens only when the config and its system user are both present, and
                // then with cs_uid turned into a string. Otherwise the tap does nothing.
                GlobalConfig config = GlobalConfigManager.getInstance().getGlobalConfig();
                if (config != null && config.getSystem_user() != null) {
                    ChatActivity.startC2CChat(getActivity(), String.valueOf(config.getSystem_user().getCs_uid()));
                }
                break;
            case R.id.ll_permission:
                // The first intent opens this package's own details page. If no activity can
                // handle it, the fallback opens the general list of installed apps.
                try {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
                break;
            case R.id.ll_video_params:
                VideoParamsActivity.start(getActivity());
                break;
            case R.id.ll_about_us:
                AboutUsActivity.start(getActivity());
                break;
            case R.id.ll_clean://清理数据
                onClickClean();
                break;
        }
    }

    //退出登录
    private void onClickExit() {
        // The left button only closes the dialog. The right button closes it first and then calls
        // UserManager.ins().logout().
        DialogUtil.showAlertDialogNoCloseButton(getActivity(),
                "退出登录",
                "确定退出当前的账号？",
                true,
                "取消",
                "确定",
                new XBAlertDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onLeftBtnClicked(XBAlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClicked(XBAlertDialog dialog) {
                        dialog.dismiss();
                        UserManager.ins().logout();
                    }
                });
    }


    //清理缓存
    private void onClickClean() {
        // The loading dialog is shown on the UI thread before the worker starts. The worker clears
        // the disk cache and reads the new size. tvCleanSize.post then queues the memory clear,
        // the dialog dismissal and the toast to run on the UI thread after that work.
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideImageLoader.cleanCache(getApplicationContext());
                getCacheSize();//在子线程进行文件大小计算更新UI
                tvCleanSize.post(new Runnable() {
                    @Override
                    public void run() {
                        //这个必须在UI线程清理
                        GlideImageLoader.cleanMemory(getApplicationContext());
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(getActivity(), "清理完成");
                    }
                });
            }
        }).start();

    }

    //获取缓存大小
    private void getCacheSize() {
        // Called from updateUI on the UI thread and from the cleaning worker thread.
        GlideImageLoader.getCacheSize(getApplicationContext(), tvCleanSize);
    }

}
