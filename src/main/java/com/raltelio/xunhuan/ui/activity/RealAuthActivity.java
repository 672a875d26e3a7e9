/*
 * Edits and submits the user's real-name details in one of two modes, chosen by the start extra.
 * updateUI reads the mode, shows the matching form block and loads the stored details; showInfo
 * writes the same response into the fields of both blocks. Clicks go through onViewClick. The
 * photo picker returns in onActivityResult, and its upload sets mPhotoUrl. The code button asks
 * for a verification code, and the two Alipay buttons open the certification page and later query
 * its result. Submit sends realAuth with the current mode's fields and then shows the state the
 * server returns. mType and mPhotoUrl carry state between these steps.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.biaoqing.lib.widget.NavigationBar;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.response.AlipayCertifyResultResponse;
import com.raltelio.entity.response.AlipayCertifyUrlResponse;
import com.raltelio.entity.response.RealAuthInfoResponse;
import com.raltelio.entity.response.SendCodeData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.MediaPicker;
import com.raltelio.xunhuan.ui.view.VerifyButton;
import com.raltelio.xunhuan.util.UploadUtil;
import com.xgr.utils.ToastUtils;
import rx.functions.Action1;

/**
 * Real-name certification (TYPE_CERT: name, ID number, a photo, Alipay face certification) or the
 * withdrawal account (TYPE_WITHDRAW: name, ID number, phone with a code, Alipay account). Both are
 * sent through realAuth and start filled with what the server holds.
 */
public class RealAuthActivity extends BaseActivity {
    /**
     * The two values that start accepts; updateUI treats a missing extra as TYPE_CERT.
     */
    public static final int TYPE_WITHDRAW = 0;
    public static final int TYPE_CERT = 1;
    private static final String EXTRA_TYPE = "type";
    /**
     * Labels for server status 0, 1 and 2, indexed directly by getStatus in showInfo.
     */
    private static final String[] STATUS = {"未认证", "审核中", "已认证"};

    LinearLayout llCert;
    LinearLayout llWithdraw;
    NavigationBar nbRealAuth;
    View dvdNickName;
    TextView tvNickTip;
    EditText etNick;
    LinearLayout llNick;
    View dvdId;
    TextView tvIDTip;
    EditText etID;
    LinearLayout llID;
    View dvdPhone;
    TextView tvPhoneTip;
    EditText etPhone;
    LinearLayout llPhone;
    View dvdVerifyCode;
    EditText etVerifyCode;
    VerifyButton btnVerify;
    LinearLayout llVerify;
    View dvdAlipay;
    TextView tvAlipayTip;
    EditText etAlipay;
    LinearLayout llAlipay;
    View dvdEnd;
    TextView tvRealAuthTip;
    Button btnWithdrawal;
    EditText etCertNick;
    EditText etCertID;
    CircleImageView civPhoto;
    TextView tvAvatarTip;
    TextView tvAlipayAuthTip;

    /**
     * Read once in updateUI; submit uses it to choose which set of fields to send.
     */
    private int mType;
    /**
     * Photo URL from the server or from the latest upload; submit sends it as is, and it stays
     * empty if neither has set it.
     */
    private String mPhotoUrl = "";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RealAuthActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_real_auth);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListener() {
        btnVerify.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        // Any start without the extra opens the certification form.
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_CERT);
        boolean cert = mType == TYPE_CERT;
        nbRealAuth.setTitle(cert ? "实名认证" : "提现账户");
        llCert.setVisibility(cert ? View.VISIBLE : View.GONE);
        llWithdraw.setVisibility(cert ? View.GONE : View.VISIBLE);
        // The stored details load after the block for the mode is chosen; showInfo fills fields in
        // both blocks either way.
        getRealInfo();
    }

    @Override
    protected void onViewClick(View v) {
        // One handler serves every click target, and each id maps to a single action.
        switch (v.getId()) {
            case R.id.civ_photo:
                MediaPicker.instance().pickImage(this);
                break;
            case R.id.btnVerify:
                sendCode();
                break;
            case R.id.btnAlipay:
                alipayCertify();
                break;
            case R.id.btnCheckAlipay:
                checkAlipayCertify();
                break;
            case R.id.btnWithdrawal:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An upload starts only after a successful pick that returns data; a cancelled pick does
        // nothing.
        if (requestCode == MediaPicker.PHOTO_SELECT_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            uploadPhoto(data.getData());
        }
    }

    private void showInfo(RealAuthInfoResponse info) {
        // Name and ID go into both the cert and the withdraw fields, so whichever block is visible
        // shows them.
        etCertNick.setText(info.getName());
        etNick.setText(info.getName());
        etCertID.setText(info.getId_card());
        etID.setText(info.getId_card());
        etPhone.setText(info.getPhone());
        etAlipay.setText(info.getAlipay_account());
        // An empty photo from the server keeps the current mPhotoUrl and image, so it does not
        // clear a photo uploaded in this session.
        if (!TextUtils.isEmpty(info.getPhoto())) {
            mPhotoUrl = info.getPhoto();
            GlideImageLoader.loadImage(mPhotoUrl, R.drawable.ic_photo_add, civPhoto);
        }
        // getStatus indexes STATUS, so status 1 shows the second label.
        tvRealAuthTip.setText("认证状态：" + STATUS[info.getStatus()]);
    }

    private void getRealInfo() {
        Api.sDefaultService.getRealInfo()
                .compose(Transformer.<RealAuthInfoResponse>serverTransformer())
                .compose(Transformer.<RealAuthInfoResponse>switchSchedulers())
                .compose(this.<RealAuthInfoResponse>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthInfoResponse>() {
                    // Only onNext is overridden here; any error is handled by RxSubscriber's
                    // default behaviour.
                    @Override
                    public void onNext(RealAuthInfoResponse info) {
                        showInfo(info);
                    }
                });
    }

    private void uploadPhoto(Uri uri) {
        UploadUtil.upload(this, uri, new Action1<String>() {
            @Override
            public void call(String url) {
                // The new URL replaces any earlier one and is what the next submit sends.
                mPhotoUrl = url;
                GlideImageLoader.loadImage(url, R.drawable.ic_photo_add, civPhoto);
                tvAvatarTip.setText("照片已上传");
            }
        });
    }

    private void sendCode() {
        // The trimmed phone text is sent as entered, with no format check here.
        Api.sDefaultService.sendCode(HttpParams.getSendCodeParams(etPhone.getText().toString().trim()))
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
                        // The countdown starts only after the server accepts the request; a failed
                        // send starts no countdown.
                        btnVerify.startCountDown();
                        ToastUtils.showLongToast(getActivity(), "验证码已发送");
                    }
                });
    }

    private void submit() {
        // Cert mode sends name, ID and the photo URL. Withdraw mode sends name, ID, phone, code
        // and Alipay account. text() trims each field.
        Api.sDefaultService.realAuth(mType == TYPE_CERT
                ? HttpParams.getRealAuthParams(text(etCertNick), text(etCertID), mPhotoUrl)
                : HttpParams.getWithdrawAuthParams(text(etNick), text(etID), text(etPhone), text(etVerifyCode), text(etAlipay)))
                .compose(Transformer.<RealAuthInfoResponse>serverTransformer())
                .compose(Transformer.<RealAuthInfoResponse>switchSchedulers())
                .compose(this.<RealAuthInfoResponse>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthInfoResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog shown when the request starts is dismissed in both onError
                        // and onNext.
                        showLoadingDialog();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RealAuthInfoResponse info) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(getActivity(), "提交成功");
                        // The response replaces the form contents and the status with what the
                        // server now holds.
                        showInfo(info);
                    }
                });
    }

    private void alipayCertify() {
        // The certification URL is requested with the cert block's name and ID, not the withdraw
        // fields.
        Api.sDefaultService.getAlipayCertifyUrl(HttpParams.getAlipayCertifyParams(text(etCertNick), text(etCertID)))
                .compose(Transformer.<AlipayCertifyUrlResponse>serverTransformer())
                .compose(Transformer.<AlipayCertifyUrlResponse>switchSchedulers())
                .compose(this.<AlipayCertifyUrlResponse>bindToLifecycle())
                .subscribe(new RxSubscriber<AlipayCertifyUrlResponse>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(AlipayCertifyUrlResponse data) {
                        // Opens the returned URL in the in-app web view; checkAlipayCertify
                        // fetches the outcome separately.
                        WebViewActivity.startWebView(getActivity(), "支付宝认证", data.getUrl());
                    }
                });
    }

    private void checkAlipayCertify() {
        Api.sDefaultService.getAlipayCertifyResult()
                .compose(Transformer.<AlipayCertifyResultResponse>serverTransformer())
                .compose(Transformer.<AlipayCertifyResultResponse>switchSchedulers())
                .compose(this.<AlipayCertifyResultResponse>bindToLifecycle())
                .subscribe(new RxSubscriber<AlipayCertifyResultResponse>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(AlipayCertifyResultResponse data) {
                        // Only the label changes; submit does not send this result.
                        tvAlipayAuthTip.setText(data.isPassed() ? "支付宝认证已通过" : "支付宝认证未通过");
                    }
                });
    }

    /**
     * Reads every field that submit sends, trimming spaces at both ends.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
