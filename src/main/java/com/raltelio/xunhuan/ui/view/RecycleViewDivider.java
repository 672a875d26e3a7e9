package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the given height and colour under the rows of a vertical list, leaving out the first
 * headCount and the last footCount rows (the list's own header and footer rows).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int height;
    private final int headCount;
    private final int footCount;
    private final Paint paint = new Paint();

    /**
     * orientation: 1 vertical, the only kind drawn.
     */
    public RecycleViewDivider(Context context, int orientation, int height, int color, int headCount, int footCount) {
        this.height = height;
        this.headCount = headCount;
        this.footCount = footCount;
        paint.setColor(color);
    }

    private boolean hasLine(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position >= headCount && position < parent.getAdapter().getItemCount() - footCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + height, paint);
            }
        }
    }
}
