/*
 * Connects a SettingsActivity to its layout. It finds the views by id, stores six of them in the
 * activity's fields and attaches a click listener to seven rows, each of which calls the
 * activity's onClick. The binding keeps the target and the clicked views so that unbind can detach
 * every listener and null the fields. A second unbind call throws.
 */
package com.raltelio.xunhuan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.xunhuan.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private SettingsActivity target;

    /**
     * Each clickable view is kept here only so that unbind can remove its listener without looking
     * it up again.
     */
    private View llExitView;
    private View llLogoffView;
    private View llCustomerView;
    private View llVideoParamsView;
    private View llAboutUsView;
    private View llCleanView;
    private View llPermissionView;

    /**
     * Uses the window's decor view as the root for the id lookups.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view has the wrong type.
        // The quoted text names the field in that error.
        target.nbSettings = Utils.findRequiredViewAsType(source, R.id.nbSettings, "field 'nbSettings'", NavigationBar.class);
        target.ivSettings = Utils.findRequiredViewAsType(source, R.id.ivSettings, "field 'ivSettings'", ImageView.class);
        target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tvSettings, "field 'tvSettings'", TextView.class);
        // llExit is both a field and a click target, so it is found once, cast to LinearLayout for
        // the field, and then given a listener.
        View llExitView = Utils.findRequiredView(source, R.id.llExit, "field 'llExit' and method 'onClick'");
        target.llExit = Utils.castView(llExitView, R.id.llExit, "field 'llExit'", LinearLayout.class);
        this.llExitView = llExitView;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // pending one, so a quick double tap reaches onClick once.
        llExitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        target.tvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'tvCleanSize'", TextView.class);
        // This and the later rows have no field on the activity. Only the listener is attached,
        // and all of them call the same onClick, which separates them by id.
        View llLogoffView = Utils.findRequiredView(source, R.id.ll_logoff, "method 'onClick'");
        this.llLogoffView = llLogoffView;
        llLogoffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View llCustomerView = Utils.findRequiredView(source, R.id.ll_customer, "method 'onClick'");
        this.llCustomerView = llCustomerView;
        llCustomerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View llVideoParamsView = Utils.findRequiredView(source, R.id.ll_video_params, "method 'onClick'");
        this.llVideoParamsView = llVideoParamsView;
        llVideoParamsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View llAboutUsView = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
        this.llAboutUsView = llAboutUsView;
        llAboutUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View llCleanView = Utils.findRequiredView(source, R.id.ll_clean, "method 'onClick'");
        this.llCleanView = llCleanView;
        llCleanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View llPermissionView = Utils.findRequiredView(source, R.id.ll_permission, "method 'onClick'");
        this.llPermissionView = llPermissionView;
        llPermissionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and cleared before any other work, so an unbind that fails partway
        // still counts as done.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.nbSettings = null;
        target.ivSettings = null;
        target.tvSettings = null;
        target.llExit = null;
        target.tvVersion = null;
        target.tvCleanSize = null;

        // Each listener holds the activity, so removing it stops the view from keeping the
        // activity reachable.
        llExitView.setOnClickListener(null);
        llExitView = null;
        llLogoffView.setOnClickListener(null);
        llLogoffView = null;
        llCustomerView.setOnClickListener(null);
        llCustomerView = null;
        llVideoParamsView.setOnClickListener(null);
        llVideoParamsView = null;
        llAboutUsView.setOnClickListener(null);
        llAboutUsView = null;
        llCleanView.setOnClickListener(null);
        llCleanView = null;
        llPermissionView.setOnClickListener(null);
        llPermissionView = null;
    }
}
