// Stand-in for the chat kit's PageTitleBar (Tencent qcloud uikit), written from the app's
// callers: a back icon, a title and an icon on the right.
package com.tencent.qcloud.uikit.common.component.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public class PageTitleBar extends LinearLayout {
    public enum POSITION {
        LEFT, CENTER, RIGHT
    }

    private final ImageView leftIcon;
    private final TextView title;
    private final ImageView rightIcon;

    public PageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        leftIcon = new ImageView(context);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftIcon, size, size);
        title = new TextView(context);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightIcon = new ImageView(context);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(rightIcon, size, size);
    }

    /**
     * The title, aligned to the given side of the bar.
     */
    public void setTitle(String text, POSITION position) {
        title.setText(text);
        title.setGravity(position == POSITION.LEFT ? Gravity.START | Gravity.CENTER_VERTICAL
                : position == POSITION.RIGHT ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
}
