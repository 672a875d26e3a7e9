package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * "获取验证码" button. startCountDown() disables it and shows the seconds left, 60s down to 1s;
 * then it is enabled again as "重新获取". Leaving the window stops the count.
 */
public class VerifyButton extends AppCompatButton {

    private static final int COUNT_SECONDS = 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                setText(mSecondsLeft + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                stopCountDown();
            }
        }
    };

    public VerifyButton(Context context) {
        this(context, null);
    }

    public VerifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps "60s" from showing as "60S" under the button style's all-caps.
        setAllCaps(false);
        if (TextUtils.isEmpty(getText())) {
            setText("获取验证码");
        }
    }

    public void startCountDown() {
        mHandler.removeCallbacks(mTick);
        mSecondsLeft = COUNT_SECONDS;
        setEnabled(false);
        setText(mSecondsLeft + "s");
        mHandler.postDelayed(mTick, 1000);
    }

    private void stopCountDown() {
        mHandler.removeCallbacks(mTick);
        setEnabled(true);
        setText("重新获取");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }
}
