/*
 * Binds the guide fragment's views by id. The constructor fills vpGuide and dpvPage and routes
 * tvClose clicks to onClick through a debouncing listener, and unbind clears all of them again.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.view.DotPageView;

public class SplashGuideFragment_ViewBinding implements Unbinder {
    private SplashGuideFragment target;

    private View tvCloseView;

    public SplashGuideFragment_ViewBinding(final SplashGuideFragment target, View source) {
        this.target = target;

        target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
        target.dpvPage = Utils.findRequiredViewAsType(source, R.id.dpv_page, "field 'dpvPage'", DotPageView.class);

        // Only the close view is kept in a field, so that unbind can detach its listener.
        tvCloseView = Utils.findRequiredView(source, R.id.tvClose, "method 'onClick'");
        tvCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        final SplashGuideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind throw.
        this.target = null;

        target.vpGuide = null;
        target.dpvPage = null;

        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
    }
}
