// Stands in for the smash egg's SVGA animation view: the SVGA player isn't served here, so this
// is a plain image of the egg that plays nothing.
package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The egg to smash.
 */
public class SmashEggSvgaView extends AppCompatImageView {

    public SmashEggSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
