/*
 * Draws page indicator dots sized from the screen density, each with a 4dp radius and 8dp between
 * neighbours. setPageCount and setCurrentPage update the state. onMeasure asks for exactly the
 * width of all the dots plus padding. onDraw centres the row in the view's actual size and paints
 * the current page's dot in COLOR_CURRENT and the rest in COLOR_OTHER.
 */
package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots; the current page's dot is drawn opaque, the others translucent.
 */
public class DotPageView extends View {

    private static final int COLOR_CURRENT = 0xFFFFFFFF;
    private static final int COLOR_OTHER = 0x80FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private int mPageCount;
    private int mCurrentPage;

    public DotPageView(Context context) {
        this(context, null);
    }

    public DotPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are converted from dp to pixels; at density 2 the radius is 8px and the gap 16px.
        mRadius = 4 * density;
        mGap = 8 * density;
    }

    public void setPageCount(int count) {
        mPageCount = Math.max(0, count);
        // Keeps the current page inside the new range: shrinking from 5 pages to 3 while on page 4
        // resets to page 0, and a count of 0 also leaves mCurrentPage at 0.
        if (mCurrentPage >= mPageCount) {
            mCurrentPage = 0;
        }
        // requestLayout is needed because the measured width depends on the count; invalidate
        // alone would redraw at the old size.
        requestLayout();
        invalidate();
    }

    /**
     * Out-of-range pages are ignored.
     */
    public void setCurrentPage(int page) {
        if (page < 0 || page >= mPageCount) {
            return;
        }
        mCurrentPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 3 dots at density 2 the width is 3*16 + 2*16 = 80px plus padding; Math.max keeps the
        // gap term at 0 when there are no pages.
        int width = (int) Math.ceil(mPageCount * 2 * mRadius + Math.max(0, mPageCount - 1) * mGap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageCount == 0) {
            return;
        }
        // The dots are centred in whatever size the parent gave.
        float total = mPageCount * 2 * mRadius + (mPageCount - 1) * mGap;
        // x starts at the centre of the first dot: the left padding, plus half the spare width,
        // plus one radius. In a 100px-wide view with no padding and a total of 80, x starts at 10
        // + 8 = 18.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mPageCount; i++) {
            mPaint.setColor(i == mCurrentPage ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
