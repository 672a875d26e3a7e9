/*
 * Connects a gift dialog's views to its fields and sends clicks on eight of them to the dialog's
 * single onClick method. The constructor finds each view under a root view, casts it where the
 * field needs a type, and stores it on the dialog. It also keeps the clickable views in its own
 * fields so that unbind can later remove their listeners. The binding must be built after the
 * dialog's content exists, and unbind may run only once, because a second call throws.
 */
package com.raltelio.xunhuan.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

/**
 * Holds the bound dialog until unbind, plus one reference for each view that got a click listener.
 */
public class MultiRoomGiftDialog_ViewBinding implements Unbinder {
  private MultiRoomGiftDialog target;

  private View view2131297578;

  private View view2131297572;

  private View view2131297577;

  private View view2131297941;

  private View view2131297815;

  private View view2131297851;

  private View view2131297778;

  private View view2131297814;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog must already have its
   * content view set when this runs.
   */
  public MultiRoomGiftDialog_ViewBinding(MultiRoomGiftDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView fails if the id is absent under source, and the quoted description
   * names the field in that error. Each clickable view is stored in one of this class's fields
   * before its listener is set.
   */
  public MultiRoomGiftDialog_ViewBinding(final MultiRoomGiftDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvGiftSend, "field 'tvGiftSend' and method 'onClick'");
    target.tvGiftSend = Utils.castView(view, R.id.tvGiftSend, "field 'tvGiftSend'", TextView.class);
    view2131297578 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread. That guard is shared by every such listener, so two of these
    // views can't both fire in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGiftCount, "field 'tvGiftCount' and method 'onClick'");
    target.tvGiftCount = Utils.castView(view, R.id.tvGiftCount, "field 'tvGiftCount'", TextView.class);
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvGiftCoin, vMask and giftUserPanel are bound without a click listener, so no extra
    // reference is kept for them.
    target.tvGiftCoin = Utils.findRequiredViewAsType(source, R.id.tvGiftCoin, "field 'tvGiftCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGiftRecharge, "field 'tvGiftRecharge' and method 'onClick'");
    target.tvGiftRecharge = Utils.castView(view, R.id.tvGiftRecharge, "field 'tvGiftRecharge'", TextView.class);
    view2131297577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vMask is stored as a plain View, so no cast is needed.
    target.vMask = Utils.findRequiredView(source, R.id.vMask, "field 'vMask'");
    // The field is mMaskTop while the id is vMaskTop. The view stays uncast because the field is a
    // plain View.
    view = Utils.findRequiredView(source, R.id.vMaskTop, "field 'mMaskTop' and method 'onClick'");
    target.mMaskTop = view;
    view2131297941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.giftUserPanel = Utils.findRequiredViewAsType(source, R.id.ll_scrollview_gift_user_select, "field 'giftUserPanel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_exclusive_gift, "field 'tvExclusiveGift' and method 'onClick'");
    target.tvExclusiveGift = Utils.castView(view, R.id.tv_exclusive_gift, "field 'tvExclusiveGift'", TextView.class);
    view2131297815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal_gift, "field 'tvNormalGift' and method 'onClick'");
    target.tvNormalGift = Utils.castView(view, R.id.tv_normal_gift, "field 'tvNormalGift'", TextView.class);
    view2131297851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bag_gift, "field 'tvBagGift' and method 'onClick'");
    target.tvBagGift = Utils.castView(view, R.id.tv_bag_gift, "field 'tvBagGift'", TextView.class);
    view2131297778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onClick'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    view2131297814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears this.target first so that a repeat call hits the exception. It then nulls the dialog's
   * view fields and detaches every click listener, so the views no longer hold the anonymous
   * listeners that reference the dialog.
   */
  @Override
  public void unbind() {
    MultiRoomGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGiftSend = null;
    target.tvGiftCount = null;
    target.tvGiftCoin = null;
    target.tvGiftRecharge = null;
    target.vMask = null;
    target.mMaskTop = null;
    target.giftUserPanel = null;
    target.tvExclusiveGift = null;
    target.tvNormalGift = null;
    target.tvBagGift = null;
    target.tvExchange = null;

    view2131297578.setOnClickListener(null);
    view2131297578 = null;
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297577.setOnClickListener(null);
    view2131297577 = null;
    view2131297941.setOnClickListener(null);
    view2131297941 = null;
    view2131297815.setOnClickListener(null);
    view2131297815 = null;
    view2131297851.setOnClickListener(null);
    view2131297851 = null;
    view2131297778.setOnClickListener(null);
    view2131297778 = null;
    view2131297814.setOnClickListener(null);
    view2131297814 = null;
  }
}
