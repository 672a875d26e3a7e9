// Stand-in for FlycoTabLayout's SlidingScaleTabLayout, written from the app's callers: the design
// library's TabLayout showing a ViewPager's page titles.
package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingScaleTabLayout extends TabLayout {
    private int selectColor = 0xFF333333;
    private int unselectColor = 0xFF999999;

    /**
     * Text colours start as these fixed greys; FlycoTabLayout reads them from XML attributes and
     * scales the selected tab's text, but this stub does neither.
     */
    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabTextColors(unselectColor, selectColor);
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        setTabTextColors(unselectColor, selectColor);
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        setTabTextColors(unselectColor, selectColor);
    }
}
