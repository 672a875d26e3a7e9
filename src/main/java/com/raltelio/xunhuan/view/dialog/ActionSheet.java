package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelio.xunhuan.R;

import java.util.List;

/**
 * Bottom sheet: one row per content, each calling the listener at the same position, and a 取消
 * row below. The listeners decide whether the sheet closes; a row without a listener just closes
 * it. Back or a touch outside also counts as 取消.
 */
public class ActionSheet extends CommonDialog {

    private LinearLayout llItems;
    private TextView tvCancel;

    public ActionSheet(Context context, List<String> contents, List<View.OnClickListener> listeners,
                       final View.OnClickListener cancelListener) {
        super(context, R.style.XBActionSheet);
        setContentView(R.layout.dialog_action_sheet);
        llItems = (LinearLayout) findViewById(R.id.ll_action_items);
        tvCancel = (TextView) findViewById(R.id.tv_action_cancel);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < contents.size(); i++) {
            TextView item = (TextView) inflater.inflate(R.layout.item_action_sheet, llItems, false);
            item.setText(contents.get(i));
            View.OnClickListener listener = listeners != null && i < listeners.size() ? listeners.get(i) : null;
            item.setOnClickListener(listener != null ? listener : this);
            if (i > 0) {
                // The gray container shows through this gap as the divider between rows.
                ((LinearLayout.LayoutParams) item.getLayoutParams()).topMargin = 1;
            }
            llItems.addView(item);
        }

        tvCancel.setOnClickListener(cancelListener != null ? cancelListener : this);
        if (cancelListener != null) {
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelListener.onClick(tvCancel);
                }
            });
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
