package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * One of the smash egg's count choices (1, 10 or 100 smashes); the chosen one is selected.
 */
public class SmashEggCountView extends AppCompatTextView {

    public SmashEggCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
