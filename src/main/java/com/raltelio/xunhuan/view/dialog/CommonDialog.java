package com.raltelio.xunhuan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.raltelio.xunhuan.R;

/**
 * Base of the app's dialogs: a floating window without title on a transparent background, so the
 * layout draws the card itself. It listens to the clicks of the views its subclass hands it to;
 * the base handler does nothing, subclasses override onClick.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public CommonDialog(Context context) {
        this(context, R.style.XBCommonDialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {
    }
}
