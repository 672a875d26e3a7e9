/*
 * Shows a red-packet image that, when tapped, logs an analytics event, opens the recharge screen
 * and closes the dialog; back and outside touches also close it.
 */
package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;

public class RedPackageDialog extends CommonDialog {

    ImageView ivRedPackage;

    public RedPackageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_red_package);
        ivRedPackage = findViewById(R.id.ivRedPackage);
        // Passing this works because CommonDialog implements View.OnClickListener, as the
        // overridden onClick shows.
        ivRedPackage.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ivRedPackage:
                // The event is logged before the recharge screen starts, and the dialog is
                // dismissed after it.
                UmengManager.onEvent(getContext(), "PressRedPacketRecharge");
                RechargeActivity.start(getContext());
                dismiss();
                break;
        }
    }
}
