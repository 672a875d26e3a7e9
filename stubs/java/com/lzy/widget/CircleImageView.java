// Stand-in for the round avatar view of the com.lzy widget library, which isn't served: it hands
// on to de.hdodenhof's CircleImageView, which has the same border setters.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
