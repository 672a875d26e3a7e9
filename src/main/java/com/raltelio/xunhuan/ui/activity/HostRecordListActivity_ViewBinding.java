/*
 * Connects rl_container in the layout to HostRecordListActivity.rlContaner, and clears the field
 * again on unbind; the decor view is the default lookup root.
 */
package com.raltelio.xunhuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class HostRecordListActivity_ViewBinding implements Unbinder {
    private HostRecordListActivity target;

    @UiThread
    public HostRecordListActivity_ViewBinding(HostRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostRecordListActivity_ViewBinding(HostRecordListActivity target, View source) {
        this.target = target;

        // Fails immediately if the layout lacks rl_container or that view is not a RelativeLayout.
        target.rlContaner = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContaner'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HostRecordListActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContaner = null;
    }
}
