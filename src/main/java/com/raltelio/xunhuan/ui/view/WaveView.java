/*
 * Draws rings spreading from the centre. start() runs mCreateCircle, which records a start time
 * and reposts itself every mSpeed ms. onDraw turns each start time into a fraction of mDuration
 * and drops the circles that are done. It sets radius and alpha from the interpolated fraction. It
 * keeps redrawing every 16 ms while any circle remains, so circles finish fading after stop().
 */
package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple around the centre: while running, a new circle starts every speed ms and grows from the
 * initial to the max radius while fading out over duration ms.
 */
public class WaveView extends View {

    private long mDuration = 2000;
    private int mSpeed = 500;
    private float mInitialRadius;
    private float mMaxRadius;
    private Interpolator mInterpolator = new LinearInterpolator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uptime start times, oldest first; onDraw removes each one once its full duration has passed.
     */
    private final List<Long> mCircleStarts = new ArrayList<>();
    private boolean mRunning;

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            // A run already queued when stop() is called ends the chain here without adding a
            // circle.
            if (mRunning) {
                mCircleStarts.add(SystemClock.uptimeMillis());
                invalidate();
                postDelayed(this, mSpeed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setInitialRadius(int radius) {
        mInitialRadius = radius;
    }

    public void setMaxRadius(int radius) {
        mMaxRadius = radius;
    }

    public void setCircleWidth(int width) {
        mPaint.setStrokeWidth(width);
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        // The guard keeps a second start() from starting a second chain, which would double the
        // circle rate.
        if (!mRunning) {
            mRunning = true;
            // Running directly adds the first circle at once instead of after mSpeed ms.
            mCreateCircle.run();
        }
    }

    /**
     * No new circles; those already drawn finish growing and fading.
     */
    public void stop() {
        mRunning = false;
        removeCallbacks(mCreateCircle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        Iterator<Long> it = mCircleStarts.iterator();
        while (it.hasNext()) {
            // With mDuration 2000, a circle 500 ms old gives a fraction of 0.25. Under the linear
            // interpolator its alpha is (int)(255 × 0.75) = 191, and its radius is a quarter of
            // the way from the initial to the max radius.
            float fraction = (now - it.next()) / (float) mDuration;
            if (fraction >= 1) {
                it.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(fraction);
            mPaint.setAlpha((int) (255 * (1 - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    mInitialRadius + (mMaxRadius - mInitialRadius) * value, mPaint);
        }
        if (!mCircleStarts.isEmpty()) {
            // Frames are drawn about every 16 ms while any circle is live. Once the list is empty,
            // drawing stops until a new circle is added.
            postInvalidateDelayed(16);
        }
    }
}
