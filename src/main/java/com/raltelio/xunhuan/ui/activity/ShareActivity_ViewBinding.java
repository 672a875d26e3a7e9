/*
 * Connects a ShareActivity's twelve view fields to its layout through ButterKnife's Utils lookups,
 * which throw at once if a required id is missing or the view has the wrong class. The constructor
 * needs the activity's content already set. unbind is meant to run once; after it, the activity's
 * view fields are null and the two buttons no longer reach onClick.
 */
package com.raltelio.xunhuan.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.biaoqing.lib.widget.NavigationBar;
import com.lzy.widget.CircleImageView;
import com.raltelio.xunhuan.R;

/**
 * Assigns the ShareActivity view fields and routes btnInvite and btnRefresh to target.onClick.
 * unbind undoes both.
 */
public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields. It becomes null once unbind has run, which
     * is how a second unbind is detected.
     */
    private ShareActivity target;

    /**
     * Kept so unbind can still remove the two buttons' click listeners after the activity's own
     * button fields have been nulled.
     */
    private View btnInviteView;
    private View btnRefreshView;

    public ShareActivity_ViewBinding(ShareActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        // The quoted text names the field, and for the buttons also the method, in the exception
        // thrown when the id is not found or the view is not of the given class.
        target.nbShare = Utils.findRequiredViewAsType(source, R.id.nbShare, "field 'nbShare'", NavigationBar.class);
        target.clShareContent = Utils.findRequiredViewAsType(source, R.id.clShareContent, "field 'clShareContent'", ConstraintLayout.class);
        target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
        target.tvSharePurseTip = Utils.findRequiredViewAsType(source, R.id.tvSharePurseTip, "field 'tvSharePurseTip'", TextView.class);
        target.tvShareMoneyTip = Utils.findRequiredViewAsType(source, R.id.tvShareMoneyTip, "field 'tvShareMoneyTip'", TextView.class);
        // The button is first found as a plain View so that one reference can both carry the
        // listener and be kept for unbind; this local shadows the field of the same name until it
        // is copied into it below.
        View btnInviteView = Utils.findRequiredView(source, R.id.btnInvite, "field 'btnInvite' and method 'onClick'");
        target.btnInvite = Utils.castView(btnInviteView, R.id.btnInvite, "field 'btnInvite'", Button.class);
        this.btnInviteView = btnInviteView;
        // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced tap is
        // still pending on the main thread, so a quick double tap calls onClick once.
        btnInviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same onClick with the tapped view, so onClick has to tell
                // them apart by that view.
                target.onClick(p0);
            }
        });
        target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tvShareCount, "field 'tvShareCount'", TextView.class);
        target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tvShareMoney, "field 'tvShareMoney'", TextView.class);
        target.ivShareImage = Utils.findRequiredViewAsType(source, R.id.ivShareImage, "field 'ivShareImage'", ImageView.class);
        target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.ivShareCover, "field 'ivShareCover'", CircleImageView.class);
        target.llInviteContent = Utils.findRequiredViewAsType(source, R.id.llInviteContent, "field 'llInviteContent'", LinearLayout.class);
        View btnRefreshView = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh' and method 'onClick'");
        target.btnRefresh = Utils.castView(btnRefreshView, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
        this.btnRefreshView = btnRefreshView;
        btnRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nbShare = null;
        target.clShareContent = null;
        target.ivQRCode = null;
        target.tvSharePurseTip = null;
        target.tvShareMoneyTip = null;
        target.btnInvite = null;
        target.tvShareCount = null;
        target.tvShareMoney = null;
        target.ivShareImage = null;
        target.ivShareCover = null;
        target.llInviteContent = null;
        target.btnRefresh = null;

        // The anonymous listeners hold the activity as their final target, so removing them stops
        // the button views from keeping it reachable.
        btnInviteView.setOnClickListener(null);
        btnInviteView = null;
        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
    }
}
