/*
 * Inflates view_guide into itself and listens for clicks on its btn_experience button, calling the
 * listener's onDismiss when the button is pressed; if no listener is set, the click does nothing.
 */
package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.raltelio.xunhuan.R;

/**
 * Last page of the first-run guide. Its 立即体验 button tells the listener that the guide is done.
 */
public class GuideView extends FrameLayout implements View.OnClickListener {

    private IGuideViewListener mListener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_guide, this, true);
        findViewById(R.id.btn_experience).setOnClickListener(this);
    }

    public void setListener(IGuideViewListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The id check means that only btn_experience triggers onDismiss, even if this class is
        // set as the click listener of other views.
        if (v.getId() == R.id.btn_experience && mListener != null) {
            mListener.onDismiss();
        }
    }

    public interface IGuideViewListener {
        void onDismiss();
    }
}
