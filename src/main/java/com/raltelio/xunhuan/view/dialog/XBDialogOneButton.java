/*
 * A dialog with a title, content text and one confirm button, which can be cancelled by back press
 * or an outside touch. Tapping confirm hands the dialog to the OnConfirmListener when one is set
 * and otherwise dismisses it. A listener that wants the dialog gone must therefore dismiss it
 * itself.
 */
package com.raltelio.xunhuan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltelio.xunhuan.R;

public class XBDialogOneButton extends CommonDialog implements View.OnClickListener {
    protected TextView txt_title;
    protected TextView txt_content;
    protected OnConfirmListener mOnConfirmListener;
    protected Button btn_confirm;

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    /**
     * Same as calling the constructor: the dialog is built and wired but not shown.
     */
    public static XBDialogOneButton newInstance(Context context) {
        return new XBDialogOneButton(context);
    }

    public XBDialogOneButton(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip_onebutton);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        txt_title = (TextView) findViewById(R.id.tv_title);
        txt_content = (TextView) findViewById(R.id.txt_content);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        /**确定按钮**/
        btn_confirm.setOnClickListener(this);
    }

    public void setOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    /**
     * The text is set as given, so an empty title keeps the view in place; hideTitle removes it.
     */
    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void hideTitle() {
        txt_title.setVisibility(View.GONE);
    }

    public void setContent(String content) {
        txt_content.setText(content);
    }

    public void setBtnText(String btnText) {
        btn_confirm.setText(btnText);
    }

    /**
     * Applies any colour as given, with no -1 check, unlike the XBAlertDialog colour setters.
     */
    public void setRightBtnTextColor(int color) {
        btn_confirm.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(this);
                } else {
                    dismiss();
                }
                break;
        }
    }
}
