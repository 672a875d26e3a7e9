/*
 * Displays a one-time style tip with a single dismiss control. Tapping tv_dismiss forwards the
 * click to the caller's listener and then closes the dialog. The back button can cancel it, but
 * touches outside it cannot.
 */
package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltelio.xunhuan.R;

public class MessageFirstTipDialog extends CommonDialog {


    TextView tvDismiss;

    View.OnClickListener listener;

    public MessageFirstTipDialog(Context context,View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_messge_first_tip);

        tvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        // The dialog is its own click handler, so the tap arrives at onClick below.
        tvDismiss.setOnClickListener(this);
        this.listener=listener;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // The base handler runs first, before this dialog's own handling of the dismiss view.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_dismiss:
                if (null!=listener)
                    listener.onClick(v);
                dismiss();
                break;
        }
    }
}
