/*
 * Collects a nick and a gender, saves them on the server, then opens the main screen. The submit
 * button is the only registered click target. onViewClick checks both inputs, sends
 * updateUserInfo, stores the returned user locally and restarts the task at MainActivity. If the
 * save fails, the server's message is shown and the form stays open for another try.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.xgr.utils.ToastUtils;

/**
 * Profile completion after the first login: nick and gender, saved on the server.
 */
public class RegisterActivity extends BaseActivity {
    private EditText etNick;
    private RadioGroup rgGender;
    private View btnSubmit;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void findViews() {
        etNick = findViewById(R.id.et_nick);
        rgGender = findViewById(R.id.rg_gender);
        btnSubmit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void setListener() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
    }

    @Override
    protected void onViewClick(View v) {
        // The nick is trimmed, so a nick of only spaces counts as empty and stops the submit.
        String nick = etNick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.showLongToast(getActivity(), "请输入昵称");
            return;
        }
        int checked = rgGender.getCheckedRadioButtonId();
        // NO_ID means no gender button is checked.
        if (checked == View.NO_ID) {
            ToastUtils.showLongToast(getActivity(), "请选择性别");
            return;
        }
        // Male maps to 1, and any other checked button maps to 2.
        int gender = checked == R.id.rb_male ? 1 : 2;
        Api.sDefaultService.updateUserInfo(HttpParams.getUpdateUserInfoParams(nick, gender))
                .compose(Transformer.<AnchorEntity>serverTransformer())
                .compose(Transformer.<AnchorEntity>switchSchedulers())
                .compose(this.<AnchorEntity>bindToLifecycle())
                .subscribe(new RxSubscriber<AnchorEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(AnchorEntity entity) {
                        dismissLoadingDialog();
                        // The user is saved locally before MainActivity starts.
                        UserManager.ins().saveUserEntityToLocal(entity);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // Clearing the task removes this screen and everything under it, so back
                        // from the main screen does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
