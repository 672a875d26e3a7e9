/*
 * Connects UserDetailActivity's view fields to the views in its layout and sends taps on its
 * clickable views to the activity's onClick. The constructor looks up each id in the source view
 * and assigns the matching target field; for the six clickable views it also keeps the view and
 * sets a debouncing listener. unbind reverses all of this. popGuideView is not bound here, because
 * the activity creates the guide card itself.
 */
package com.raltelio.xunhuan.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.raltelio.xunhuan.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private UserDetailActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target fields
     * are nulled.
     */
    private View ivBackClickView;
    private View llMoreBtnClickView;
    private View tvTalkClickView;
    private View tvGiftClickView;
    private View tvVoiceClickView;
    private View tvVideoClickView;

    public UserDetailActivity_ViewBinding(UserDetailActivity target) {
        // Uses the window's decor view as the root for id lookups, so the layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing; the same view is then
        // cast into the field and wired to onClick.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackClickView = view;
        // DebouncingOnClickListener ignores taps that come too quickly one after another; every
        // wired view forwards to the same onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click binding are looked up and cast in one step.
        target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'pagerStrip'", SlidingScaleTabLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_more_btn, "field 'llMoreBtn' and method 'onClick'");
        target.llMoreBtn = Utils.castView(view, R.id.ll_more_btn, "field 'llMoreBtn'", LinearLayout.class);
        llMoreBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.callLayout = Utils.findRequiredViewAsType(source, R.id.callLayout, "field 'callLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvTalk, "field 'tvTalk' and method 'onClick'");
        target.tvTalk = Utils.castView(view, R.id.tvTalk, "field 'tvTalk'", TextView.class);
        tvTalkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGift, "field 'tvGift' and method 'onClick'");
        target.tvGift = Utils.castView(view, R.id.tvGift, "field 'tvGift'", TextView.class);
        tvGiftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvVoice, "field 'tvVoice' and method 'onClick'");
        target.tvVoice = Utils.castView(view, R.id.tvVoice, "field 'tvVoice'", TextView.class);
        tvVoiceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvVideo, "field 'tvVideo' and method 'onClick'");
        target.tvVideo = Utils.castView(view, R.id.tvVideo, "field 'tvVideo'", TextView.class);
        tvVideoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity's onCreate and setupPopView use rlTopBar and rlContainer, so this binding
        // has to run before they do.
        target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rlTopBar, "field 'rlTopBar'", RelativeLayout.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.llVideo, "field 'llVideo'", LinearLayout.class);
        target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.pagerStrip = null;
        target.llMoreBtn = null;
        target.ivMore = null;
        target.viewpager = null;
        target.callLayout = null;
        target.tvTalk = null;
        target.tvGift = null;
        target.tvVoice = null;
        target.tvVideo = null;
        target.rlTopBar = null;
        target.rlContainer = null;
        target.llVideo = null;
        target.llVoice = null;

        // Listeners are removed so the views no longer hold a reference back to the activity.
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        llMoreBtnClickView.setOnClickListener(null);
        llMoreBtnClickView = null;
        tvTalkClickView.setOnClickListener(null);
        tvTalkClickView = null;
        tvGiftClickView.setOnClickListener(null);
        tvGiftClickView = null;
        tvVoiceClickView.setOnClickListener(null);
        tvVoiceClickView = null;
        tvVideoClickView.setOnClickListener(null);
        tvVideoClickView = null;
    }
}
