package com.raltelio.xunhuan.view.span;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Holds the place of an image in text until the image has loaded into drawable, which it then
 * draws.
 */
public class URLDrawable extends BitmapDrawable {
    Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
