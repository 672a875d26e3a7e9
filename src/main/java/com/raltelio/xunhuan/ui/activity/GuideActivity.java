/*
 * Entry screen that starts either phone or WeChat login. Each login tap passes through the same
 * sequence: checkAgreement confirms the stored agreement version or shows the agreement dialog,
 * then requestPermissions asks for phone-state and storage access, and then
 * XBHttpConfig.updateConfig runs. The phone path opens LoginActivity. The WeChat path authorizes
 * through UmengExt, sends the returned tokens to the server, and afterLogin stores the user and
 * replaces the task with the main or registration screen. The agreement link opens an action sheet
 * leading to the user-agreement or privacy web pages.
 */
package com.raltelio.xunhuan.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.raltelio.entity.response.LoginData;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.umeng.UmengExt;
import com.raltelio.umeng.UmengManager;
import com.raltelio.umeng.WechatAuthData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.http.XBHttpConfig;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.raltelio.xunhuan.view.dialog.ActionSheet;
import com.raltelio.xunhuan.view.dialog.AgreementDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xgr.utils.ToastUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.llLoginPhone) LinearLayout llLoginPhone;
    @BindView(R.id.llLoginWechat) LinearLayout llLoginWechat;
    @BindView(R.id.tvAgreement) TextView tvAgreement;

    /**
     * Compared by exact string equality with the stored value, so changing it makes every user see
     * the agreement dialog again.
     */
    public static final String AGREEMENT_VERSION = "1.3.2";
    /**
     * Renaming this file or KEY_AGREEMENT also loses the stored acceptance, so the dialog
     * reappears.
     */
    public static final String PREFERENCES_AGREEMENT = "com_jingyou_xb_agreement_new";
    public static final String KEY_AGREEMENT = "agreement";
    /**
     * Holds the sheet opened by showAgreement; every sheet button dismisses it and resets this to
     * null, so it is non-null only while the sheet is showing.
     */
    ActionSheet actionSheet = null;

    @Override
    protected void setContentView() {
        // Only the translucent flag is set here; unlike HostRecordListActivity, no status-bar
        // padding is added.
        StatusBarUtils.setStatusBarTranslucent(this, true);
        setContentView(R.layout.activity_guide);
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

    @Override
    protected void updateUI() {

    }

    @OnClick({R.id.llLoginPhone, R.id.llLoginWechat, R.id.tvAgreement})
    @Override
    public void onClick(View view) {
        // Both login cases keep the same order: agreement first, then permissions, then the config
        // refresh. A refusal at any step leaves the user on this screen, and tapping again
        // restarts the sequence.
        switch (view.getId()) {
            case R.id.llLoginPhone: {// 手机号登录
                checkAgreement(new IAgreementCallBack() {
                    @Override
                    public void onAgreement() {
                        requestPermissions(new PermissionListener() {
                            @Override
                            public void permissionGranted() {
                                // Runs only after the permissions are granted, so the config
                                // refresh never happens before phone-state access exists.
                                XBHttpConfig.updateConfig();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }

                            @Override
                            public void permissionDenied() {
                                ToastUtils.showLongToast(getActivity(), "在 设置->应用->相伴->权限 中开启获取手机信息或读写手机存储的权限，以正常使用应用功能。");
                            }
                        });
                    }
                });
            }
            break;

            case R.id.llLoginWechat: {// 微信登录
                checkAgreement(new IAgreementCallBack() {
                    @Override
                    public void onAgreement() {
                        // Checked after the agreement but before the permission request, so a
                        // device without the app is never asked for permissions.
                        if (!UmengExt.isWechatInstall(getActivity())) {
                            ToastUtils.showLongToast(getActivity(), "您还没有安装微信，请先安装微信客户端");
                            return;
                        }

                        requestPermissions(new PermissionListener() {
                            @Override
                            public void permissionGranted() {
                                XBHttpConfig.updateConfig();
                                onClickWechat();
                            }

                            @Override
                            public void permissionDenied() {
                                ToastUtils.showLongToast(getActivity(), "在 设置->应用->相伴->权限 中开启获取手机信息或读写手机存储的权限，以正常使用应用功能。");
                            }
                        });
                    }
                });
            }
            break;

            case R.id.tvAgreement: {
                showAgreement();
            }
            break;

            default: {
            }
        }
    }

    /**
     * Both permissions are requested in one check; the result reaches the given listener. When
     * access is denied, the denial dialog offers a settings button next to the cancel button.
     */
    private void requestPermissions(PermissionListener listener) {
        CheckPermission.from(this)
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationaleConfirmText("申请权限")
                .setDeniedMsg("在 设置->应用->相伴->权限 中开启获取手机信息或读写手机存储的权限，以正常使用应用功能。")
                .setGotoSettingButton(true)
                .setDeniedCloseButtonText("取消")
                .setPermissionListener(listener)
                .check();
    }

    // --------------------微信登录----------------------
    private void onClickWechat() {
        // The loading dialog opens when authorization starts and closes on error, cancel or
        // completion. Only completion continues, passing the auth data to loginByWechat.
        UmengExt.loginWechat(this, new UmengExt.SimpleUMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                super.onStart(share_media);
                showLoadingDialog();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                super.onError(share_media, action, throwable);
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                super.onCancel(share_media, action);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, WechatAuthData data) {
                dismissLoadingDialog();
                loginByWechat(data);
            }
        });
    }

    /**
     * 微信登录后台
     */
    private void loginByWechat(WechatAuthData data) {
        // Sends uid, access token, openid and refresh token from the authorization to the server.
        // bindToLifecycle ties the request to this activity's lifecycle.
        Api.sDefaultService.loginWechat(HttpParams.getWechatLoginParams(data.getUid(), data.getAccessToken(), data.getOpenid(), data.getRefreshToken()))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .
                        subscribe(new RxSubscriber<LoginData>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // Opened again because onComplete in onClickWechat already closed
                                // the authorization dialog.
                                showLoadingDialog();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                dismissLoadingDialog();
                                // The server or network error message is shown as-is, and the user
                                // stays on this screen.
                                ToastUtils.showLongToast(getActivity(), e.message);
                            }

                            @Override
                            public void onNext(LoginData entity) {
                                super.onNext(entity);
                                dismissLoadingDialog();
                                afterLogin(entity);
                            }
                        });
    }

    /**
     * 登录后续行为，统计
     */
    private void afterLogin(LoginData loginData) {
        // Analytics, crash reporting and the profile sign-in all use the uid as a string; the
        // sign-in is recorded under the provider label "WECHAT".
        UmengManager.onEvent(getActivity(), "LoginApp");
        CrashReport.setUserId(String.valueOf(loginData.getUid()));
        UmengManager.onProfileSignIn("WECHAT", String.valueOf(loginData.getUid()));

        // The entity is saved first; the destination below is then chosen from
        // UserManager.hasSignup().
        UserManager.ins().saveUserEntityToLocal(loginData);

        // For example, a user who has already signed up goes to MainActivity, and a new account
        // goes to RegisterActivity.
        Class<?> cls = UserManager.ins().hasSignup() ? MainActivity.class : RegisterActivity.class;
        Intent intent = new Intent(this, cls);
        // NEW_TASK with CLEAR_TASK removes the existing back stack, and finish() closes this
        // screen, so Back cannot return to the login choice.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * On first run the stored value is "", which does not equal "1.3.2", so the dialog appears.
     * Accepting stores "1.3.2", and the next tap calls the callback straight away. Cancel only
     * dismisses the dialog, so the login does not continue.
     */
    private void checkAgreement(IAgreementCallBack callBack) {
        final SharedPreferences pref = getActivity().getSharedPreferences(PREFERENCES_AGREEMENT, Context.MODE_PRIVATE);
        String oldAgreement = pref.getString(KEY_AGREEMENT, "");
        if (oldAgreement.equals(AGREEMENT_VERSION)) {
            if (callBack != null) {
                callBack.onAgreement();
            }
            return;
        }

        DialogUtil.showAgreementDialog(getActivity(), new AgreementDialog.OnDialogBtnClickListener() {
            @Override
            public void onUserCheck(AgreementDialog dialog) {
                // The agreement pages open on top of the dialog, which stays up for the user's
                // decision.
                showUserAgreement();
            }

            @Override
            public void onPrivacyCheck(AgreementDialog dialog) {
                showPrivacyAgreement();
            }

            @Override
            public void onCancel(AgreementDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onAgreement(AgreementDialog dialog) {
                dialog.dismiss();

                SharedPreferences.Editor editor = pref.edit();
                editor.putString(KEY_AGREEMENT, AGREEMENT_VERSION);
                // commit() writes synchronously, so the accepted version is stored before the
                // callback continues the login.
                editor.commit();

                if (callBack != null) {
                    callBack.onAgreement();
                }
            }
        });
    }

    private void activeChannelAd() {
        Api.sDefaultService.activeChannelAd()
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .subscribe(new RxSubscriber<RealAuthData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(RealAuthData realAuthData) {
                        super.onNext(realAuthData);
                    }
                });
    }

    private void showAgreement() {
        // Entries are matched to listeners by index: the first opens the user agreement and the
        // second opens the privacy policy.
        ArrayList<String> contents = new ArrayList<>();
        contents.add("查看《用户服务协议》");
        contents.add("查看《隐私政策》");

        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
                actionSheet = null;
                showUserAgreement();
            }
        });

        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
                actionSheet = null;
                showPrivacyAgreement();
            }
        });

        // The sheet is stored in the field before show(), because every listener dismisses it
        // through that field when clicked. The third listener handles cancel.
        actionSheet = DialogUtil.showActionSheet(contents, listeners, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
                actionSheet = null;
            }
        });
        actionSheet.show();
    }

    private void showUserAgreement() {
        // Titles and URLs both come from constants; no dialog is involved here.
        WebViewActivity.startWebView(this, "用户服务协议", Api.URL_USER);
    }

    private void showPrivacyAgreement() {
        WebViewActivity.startWebView(this, "隐私政策", Api.URL_PRIVACY);
    }

    /**
     * Carries the agreement's result back to the caller; onAgreement runs only once the current
     * version counts as accepted.
     */
    private interface IAgreementCallBack {
        void onAgreement();
    }
}
