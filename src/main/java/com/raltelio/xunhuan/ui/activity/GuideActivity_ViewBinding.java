/*
 * Connects GuideActivity's three layout views to its fields and sends their clicks to
 * GuideActivity.onClick. The one-argument constructor uses the window's decor view as the lookup
 * root. unbind clears the fields and listeners and may be called only once.
 */
package com.raltelio.xunhuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class GuideActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private GuideActivity target;

    /**
     * Kept so unbind can remove the click listeners even after the activity's fields are cleared.
     */
    private View tvAgreementClick;
    private View llLoginWechatClick;
    private View llLoginPhoneClick;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the layout lacks this id, so every bound id must exist in
        // activity_guide.
        view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onClick'");
        target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
        tvAgreementClick = view;
        // The debouncing listener drops clicks that follow too quickly, so a double tap cannot
        // start two login sequences.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLoginWechat, "field 'llLoginWechat' and method 'onClick'");
        target.llLoginWechat = Utils.castView(view, R.id.llLoginWechat, "field 'llLoginWechat'", LinearLayout.class);
        llLoginWechatClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLoginPhone, "field 'llLoginPhone' and method 'onClick'");
        target.llLoginPhone = Utils.castView(view, R.id.llLoginPhone, "field 'llLoginPhone'", LinearLayout.class);
        llLoginPhoneClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAgreement = null;
        target.llLoginWechat = null;
        target.llLoginPhone = null;

        // Removing the listeners drops their references to the activity held by the views.
        tvAgreementClick.setOnClickListener(null);
        tvAgreementClick = null;
        llLoginWechatClick.setOnClickListener(null);
        llLoginWechatClick = null;
        llLoginPhoneClick.setOnClickListener(null);
        llLoginPhoneClick = null;
    }
}
