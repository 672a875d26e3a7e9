/*
 * Phone login in two steps, driven by one click handler. Both buttons first need a non-empty
 * phone. Send code posts the phone and starts the button's countdown only once the server accepts.
 * Login also needs a code; it shows a loading dialog while posting both and hands the answer to
 * afterLogin. afterLogin records the login for statistics and crash reports, stores the user, and
 * opens either the main screen or registration on a cleared task.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.response.LoginData;
import com.raltelio.entity.response.SendCodeData;
import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.view.VerifyButton;
import com.tencent.bugly.crashreport.CrashReport;
import com.xgr.utils.ToastUtils;

/**
 * Phone login: a code is sent to the phone, then phone and code log in.
 */
public class LoginActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCode;
    private VerifyButton btnSendCode;
    private View btnLogin;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void findViews() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btnSendCode = findViewById(R.id.btn_send_code);
        btnLogin = findViewById(R.id.btn_login);
    }

    @Override
    protected void setListener() {
        // Both buttons share onViewClick, which tells them apart by view id.
        btnSendCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
    }

    @Override
    protected void onViewClick(View v) {
        // The phone check comes before the switch, so it holds for both buttons.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLongToast(getActivity(), "请输入手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_send_code:
                sendCode(phone);
                break;
            case R.id.btn_login:
                String code = etCode.getText().toString().trim();
                // A code is required only for login; sending a code needs just the phone.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLongToast(getActivity(), "请输入验证码");
                    return;
                }
                login(phone, code);
                break;
            default:
                break;
        }
    }

    private void sendCode(String phone) {
        // On failure the server message is shown and the countdown does not start, so the user can
        // press again at once.
        Api.sDefaultService.sendCode(HttpParams.getSendCodeParams(phone))
                .compose(Transformer.<SendCodeData>serverTransformer())
                .compose(Transformer.<SendCodeData>switchSchedulers())
                .compose(this.<SendCodeData>bindToLifecycle())
                .subscribe(new RxSubscriber<SendCodeData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(SendCodeData data) {
                        btnSendCode.startCountDown();
                        ToastUtils.showLongToast(getActivity(), "验证码已发送");
                    }
                });
    }

    private void login(String phone, String code) {
        Api.sDefaultService.login(HttpParams.getPhoneLoginParams(phone, code))
                .compose(Transformer.<LoginData>serverTransformer())
                .compose(Transformer.<LoginData>switchSchedulers())
                .compose(this.<LoginData>bindToLifecycle())
                .subscribe(new RxSubscriber<LoginData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opens when the request starts and is closed in both onError
                        // and onNext, so it does not stay up after either answer.
                        showLoadingDialog();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(LoginData loginData) {
                        dismissLoadingDialog();
                        afterLogin(loginData);
                    }
                });
    }

    /**
     * As after a WeChat login: statistics, the user stored, then the main screen or, for a user
     * without profile, its completion, on a fresh task.
     */
    private void afterLogin(LoginData loginData) {
        UmengManager.onEvent(getActivity(), "LoginApp");
        // The uid labels crash reports and the statistics sign-in, which is tagged with the PHONE
        // provider.
        CrashReport.setUserId(String.valueOf(loginData.getUid()));
        UmengManager.onProfileSignIn("PHONE", String.valueOf(loginData.getUid()));
        // Saving comes before the hasSignup check below, so that check runs after this login's
        // data is stored.
        UserManager.ins().saveUserEntityToLocal(loginData);

        Class<?> cls = UserManager.ins().hasSignup() ? MainActivity.class : RegisterActivity.class;
        Intent intent = new Intent(this, cls);
        // Clearing the task removes this screen and any earlier ones, so back from the next screen
        // leaves the app instead of returning to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
