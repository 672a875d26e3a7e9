/*
 * Shows a dialog with a title, image, message and two buttons, recharge and task, that can be
 * closed by back or by an outside touch. All views are looked up in the constructor, so the
 * setters work right after construction. With a listener set, button clicks go to it and the
 * dialog stays open. Without one, any click just dismisses.
 */
package com.raltelio.xunhuan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltelio.xunhuan.R;

public class RechargeDialog extends CommonDialog implements View.OnClickListener{

    /**
     * Receives the dialog itself so the handler can dismiss it.
     */
    public interface OnDialogListener {
        void onRecharge(Dialog dialog);
        void onTask(Dialog dialog);
    }

    protected OnDialogListener mOnConfirmListener;
    protected TextView txt_title;
    protected TextView txt_content;
    protected Button btn_confirm;
    protected Button btn_task;
    protected View line_first;
    protected ImageView ivDialogImage;


    public RechargeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_recharge);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        txt_title = (TextView)findViewById(R.id.tv_title);
        ivDialogImage = (ImageView)findViewById(R.id.ivDialogImage);
        txt_content = (TextView) findViewById(R.id.txt_content);
        btn_task = (Button)findViewById(R.id.btn_task);
        btn_task.setOnClickListener(this);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    public static RechargeDialog newInstance(Context context) {
        return new RechargeDialog(context);
    }

    public void setOnDialogListener(OnDialogListener mOnConfirmListener){
        this.mOnConfirmListener = mOnConfirmListener;

    }

    /**
     * This overload takes a String; a CharSequence argument still resolves to Dialog.setTitle
     * instead.
     */
    public void setTitle(String title){
        txt_title.setText(title);
    }

    public void hideTitle() {
        txt_title.setVisibility(View.GONE);
    }

    public void setContentImage(int id) {
        ivDialogImage.setImageResource(id);
    }

    public void setContent(String str){
        txt_content.setText(str);
    }

    public void setBtnText(String str){
        btn_confirm.setText(str);
    }

    /**
     * Only the confirm button's color changes.
     */
    public void setRightBtnTextColor(int color) {
        btn_confirm.setTextColor(color);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With a listener set, dismissing is left to the listener.
        if(null!=mOnConfirmListener){
            switch (id){
                case R.id.btn_task:
                    mOnConfirmListener.onTask(this);
                    break;
                case R.id.btn_confirm:
                    mOnConfirmListener.onRecharge(this);
                    break;
            }

        } else {
            dismiss();
        }
    }
}
