// Stand-in for com.tencent.qcloud.uikit.common.component.video.CaptureButton (Tencent chat kit),
// written from the app's callers only: a round record button. Pressing starts a record, releasing
// ends it; a record shorter than the minimum is reported as too short, one reaching the duration
// ends by itself. Only recording is offered, whatever the features asked for.
package com.tencent.qcloud.uikit.common.component.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qcloud.uikit.common.component.video.listener.CaptureListener;

public class CaptureButton extends View {
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minDuration;
    private int duration;
    private CaptureListener listener;
    private long pressedAt;
    private boolean recording;
    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            end();
        }
    };

    public CaptureButton(Context context, int size) {
        super(context);
        this.size = size;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setButtonFeatures(int features) {
    }

    public void setCaptureLisenter(CaptureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(recording ? Color.RED : Color.LTGRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Touch-down starts the record at once here. The kit's button first waits for the
            // press to be held, so a quick tap there can take a picture when the features allow
            // it, instead of giving a too-short record.
            case MotionEvent.ACTION_DOWN:
                recording = true;
                pressedAt = SystemClock.uptimeMillis();
                listener.recordStart();
                postDelayed(timeUp, duration);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                end();
                break;
        }
        return true;
    }

    private void end() {
        if (!recording) {
            return;
        }
        recording = false;
        removeCallbacks(timeUp);
        invalidate();
        long time = SystemClock.uptimeMillis() - pressedAt;
        if (time < minDuration) {
            listener.recordShort(time);
        } else {
            listener.recordEnd(time);
        }
    }
}
