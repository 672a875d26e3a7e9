/*
 * Connects a MineFragment to the views of its inflated layout and sends clicks on sixteen of them
 * to the fragment's single onClick method. The constructor looks up each required view by id,
 * checks its type, and stores it in the matching fragment field. For the sixteen clickable views
 * it also keeps the raw View in a field of this class and attaches a DebouncingOnClickListener.
 * unbind reverses all of this once: it nulls the fragment's fields, detaches each listener through
 * the kept Views, and then drops those Views. A second unbind call throws.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.widget.CircleImageView;
import com.raltelio.xunhuan.R;
import com.suke.widget.SwitchButton;

/**
 * target is the only state that records whether the binding is live: it is set in the constructor
 * and becomes null on the first unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these fields keeps the View that got a click listener. unbind can then detach the
   * listener even though the fragment's own fields are already null by that point.
   */
  private View llInfoView;
  private View ivCoverView;
  private View followAreaView;
  private View fansAreaView;
  private View publishAreaView;
  private View rlRecentVisitView;
  private View llPurseView;
  private View llMoneyView;
  private View llShareView;
  private View llFamilyView;
  private View llBecomeAnchorView;
  private View llAnchorSettingsView;
  private View llMakeupView;
  private View llSettingsView;
  private View llTaskView;
  private View llRedpacketView;

  /**
   * source is the inflated root that every id is searched under. Every lookup is required, so a
   * missing id or a wrong view type throws IllegalStateException from ButterKnife's Utils.
   * Construction then stops partway, and the fields assigned before the failure stay set.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // view is reused for each clickable entry. It holds the found view just long enough to cast
    // it, store it here, and attach the listener.
    View view;
    // The description string names both the field and the method. It only appears in the exception
    // message when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.llInfo, "field 'llInfo' and method 'onClick'");
    // castView checks the runtime class. If the view under llInfo were, say, a TextView, this
    // throws rather than assigning a mistyped view to target.llInfo.
    target.llInfo = Utils.castView(view, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    llInfoView = view;
    // Every clickable view forwards to the same target.onClick(p0) with the clicked view, so
    // onClick has to tell entries apart by the view's id. The debouncing base class swallows a
    // rapid second click before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onClick'");
    target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", CircleImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call.
    // No View reference is kept here, because unbind has no listener to remove from them.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'tvFollowNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.followArea, "field 'followArea' and method 'onClick'");
    target.followArea = Utils.castView(view, R.id.followArea, "field 'followArea'", LinearLayout.class);
    followAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fansArea, "field 'fansArea' and method 'onClick'");
    target.fansArea = Utils.castView(view, R.id.fansArea, "field 'fansArea'", LinearLayout.class);
    fansAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPublishNum = Utils.findRequiredViewAsType(source, R.id.tvPublishNum, "field 'tvPublishNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publishArea, "field 'publishArea' and method 'onClick'");
    target.publishArea = Utils.castView(view, R.id.publishArea, "field 'publishArea'", LinearLayout.class);
    publishAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRecentVisit, "field 'rlRecentVisit' and method 'onClick'");
    target.rlRecentVisit = Utils.castView(view, R.id.rlRecentVisit, "field 'rlRecentVisit'", RelativeLayout.class);
    rlRecentVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tvUid, "field 'tvUid'", TextView.class);
    target.tvRecentVisitNum = Utils.findRequiredViewAsType(source, R.id.tvRecentVisitNum, "field 'tvRecentVisitNum'", TextView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tvUnread, "field 'tvUnread'", TextView.class);
    // vBecomeAnchor and vAnchorSettings are bound as plain View with no cast, so any view type
    // under these ids is accepted.
    target.vBecomeAnchor = Utils.findRequiredView(source, R.id.v_become_anchor, "field 'vBecomeAnchor'");
    target.vAnchorSettings = Utils.findRequiredView(source, R.id.v_anchor_settings, "field 'vAnchorSettings'");
    view = Utils.findRequiredView(source, R.id.llPurse, "field 'llPurse' and method 'onClick'");
    target.llPurse = Utils.castView(view, R.id.llPurse, "field 'llPurse'", LinearLayout.class);
    llPurseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMoney, "field 'llMoney' and method 'onClick'");
    target.llMoney = Utils.castView(view, R.id.llMoney, "field 'llMoney'", LinearLayout.class);
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.llShare, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookup goes by the R.id constant, not by the field name. So the layout id ll_family
    // feeds the field llFamily, and the same holds for ll_anchor_settings and ll_redpacket below.
    view = Utils.findRequiredView(source, R.id.ll_family, "field 'llFamily' and method 'onClick'");
    target.llFamily = Utils.castView(view, R.id.ll_family, "field 'llFamily'", LinearLayout.class);
    llFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBecomeAnchor, "field 'llBecomeAnchor' and method 'onClick'");
    target.llBecomeAnchor = Utils.castView(view, R.id.llBecomeAnchor, "field 'llBecomeAnchor'", LinearLayout.class);
    llBecomeAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anchor_settings, "field 'llAnchorSettings' and method 'onClick'");
    target.llAnchorSettings = Utils.castView(view, R.id.ll_anchor_settings, "field 'llAnchorSettings'", LinearLayout.class);
    llAnchorSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llBusy is found and cast but gets no listener, unlike the clickable rows around it.
    target.llBusy = Utils.findRequiredViewAsType(source, R.id.llBusy, "field 'llBusy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llMakeup, "field 'llMakeup' and method 'onClick'");
    target.llMakeup = Utils.castView(view, R.id.llMakeup, "field 'llMakeup'", LinearLayout.class);
    llMakeupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSettings, "field 'llSettings' and method 'onClick'");
    target.llSettings = Utils.castView(view, R.id.llSettings, "field 'llSettings'", LinearLayout.class);
    llSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTask, "field 'llTask' and method 'onClick'");
    target.llTask = Utils.castView(view, R.id.llTask, "field 'llTask'", LinearLayout.class);
    llTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_redpacket, "field 'llRedpacket' and method 'onClick'");
    target.llRedpacket = Utils.castView(view, R.id.ll_redpacket, "field 'llRedpacket'", LinearLayout.class);
    llRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tvDiamondCount, "field 'tvDiamondCount'", TextView.class);
    target.tvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tvMoneyCount, "field 'tvMoneyCount'", TextView.class);
    target.tvAnchor = Utils.findRequiredViewAsType(source, R.id.tvAnchor, "field 'tvAnchor'", TextView.class);
    // sbWorkStatus is a SwitchButton from the com.suke widget library. No listener of any kind is
    // attached to it in this class.
    target.sbWorkStatus = Utils.findRequiredViewAsType(source, R.id.sbWorkStatus, "field 'sbWorkStatus'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before any clearing starts, so a nested or repeated unbind call fails at
    // the check above instead of running twice.
    this.target = null;

    // These assignments release the fragment's references to every view of this layout.
    // Afterwards, touching any of them from the fragment gives null.
    target.llInfo = null;
    target.ivCover = null;
    target.tvNickName = null;
    target.tvLevel = null;
    target.tvFollowNum = null;
    target.followArea = null;
    target.tvFansNum = null;
    target.fansArea = null;
    target.tvPublishNum = null;
    target.publishArea = null;
    target.rlRecentVisit = null;
    target.tvUid = null;
    target.tvRecentVisitNum = null;
    target.tvUnread = null;
    target.vBecomeAnchor = null;
    target.vAnchorSettings = null;
    target.llPurse = null;
    target.llMoney = null;
    target.llShare = null;
    target.llFamily = null;
    target.llBecomeAnchor = null;
    target.llAnchorSettings = null;
    target.llBusy = null;
    target.llMakeup = null;
    target.llSettings = null;
    target.llTask = null;
    target.llRedpacket = null;
    target.tvDiamondCount = null;
    target.tvMoneyCount = null;
    target.tvAnchor = null;
    target.sbWorkStatus = null;

    // Each kept View loses its click listener before the reference is dropped, because that
    // listener holds target and would otherwise reach the fragment. These fields are not
    // null-checked: they are all set whenever the constructor finished.
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
    followAreaView.setOnClickListener(null);
    followAreaView = null;
    fansAreaView.setOnClickListener(null);
    fansAreaView = null;
    publishAreaView.setOnClickListener(null);
    publishAreaView = null;
    rlRecentVisitView.setOnClickListener(null);
    rlRecentVisitView = null;
    llPurseView.setOnClickListener(null);
    llPurseView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llFamilyView.setOnClickListener(null);
    llFamilyView = null;
    llBecomeAnchorView.setOnClickListener(null);
    llBecomeAnchorView = null;
    llAnchorSettingsView.setOnClickListener(null);
    llAnchorSettingsView = null;
    llMakeupView.setOnClickListener(null);
    llMakeupView = null;
    llSettingsView.setOnClickListener(null);
    llSettingsView = null;
    llTaskView.setOnClickListener(null);
    llTaskView = null;
    llRedpacketView.setOnClickListener(null);
    llRedpacketView = null;
  }
}
