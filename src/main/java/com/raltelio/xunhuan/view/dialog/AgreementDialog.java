/*
 * A modal consent dialog that routes each of its four clickable views to one listener callback,
 * passing itself along. The dialog never dismisses itself and can't be cancelled. The listener
 * must close it, or the dialog stays on screen.
 */
package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.view.View;

import com.raltelio.xunhuan.R;

/**
 * Asks the user to accept the 用户服务协议 and 隐私政策. Only its buttons close it (through the
 * listener): back and touches outside are ignored. The two agreement links leave it open.
 */
public class AgreementDialog extends CommonDialog {

    private OnDialogBtnClickListener mListener;

    public AgreementDialog(Context context, OnDialogBtnClickListener listener) {
        super(context, R.style.XBAlertDialog);
        setContentView(R.layout.dialog_agreement);
        // Must not be null: every handled click calls it without a check.
        mListener = listener;
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
        findViewById(R.id.btn_agreement_cancel).setOnClickListener(this);
        findViewById(R.id.btn_agreement_ok).setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Ids not wired in the constructor fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_user_agreement:
                mListener.onUserCheck(this);
                break;
            case R.id.tv_privacy_agreement:
                mListener.onPrivacyCheck(this);
                break;
            case R.id.btn_agreement_cancel:
                mListener.onCancel(this);
                break;
            case R.id.btn_agreement_ok:
                mListener.onAgreement(this);
                break;
            default:
                break;
        }
    }

    public interface OnDialogBtnClickListener {
        void onUserCheck(AgreementDialog dialog);

        void onPrivacyCheck(AgreementDialog dialog);

        void onCancel(AgreementDialog dialog);

        void onAgreement(AgreementDialog dialog);
    }
}
