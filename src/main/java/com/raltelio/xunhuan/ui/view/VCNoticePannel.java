package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The notices of a call, newest last: messages from either side and what happened in the call.
 * Only the last few are kept.
 */
public class VCNoticePannel extends LinearLayout {
    private static final int MAX_NOTICES = 5;

    public VCNoticePannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addNotice(CharSequence notice) {
        TextView view = new TextView(getContext());
        view.setText(notice);
        view.setTextColor(Color.WHITE);
        view.setShadowLayer(2, 1, 1, Color.BLACK);
        addView(view);
        if (getChildCount() > MAX_NOTICES) {
            removeViewAt(0);
        }
    }
}
