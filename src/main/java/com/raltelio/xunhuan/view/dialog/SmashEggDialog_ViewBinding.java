/*
 * Connects a SmashEggDialog to its inflated layout and later undoes that link. The constructor
 * looks up each required child under source, writes typed references into the dialog's fields, and
 * gives the tappable children a debounced listener that forwards every tap to the dialog's single
 * onClick. That onClick therefore has to tell the views apart by id. The View fields keep each
 * tapped view so that unbind can remove its listener and drop the reference, and a second call to
 * unbind throws.
 */
package com.raltelio.xunhuan.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.view.SmashEggCountView;
import com.raltelio.xunhuan.ui.view.SmashEggSvgaView;

public class SmashEggDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null here means unbind has already run.
   */
  private SmashEggDialog target;

  /**
   * Each View field below holds one child that received a click listener and is kept only so
   * unbind can detach it. Views that are bound but not tappable are not stored in these fields.
   */
  private View view7f0906b3;

  private View view7f0906b0;

  private View view7f0906ae;

  private View view7f0900fc;

  private View view7f090246;

  private View view7f090233;

  private View view7f09026d;

  private View view7f09034d;

  private View view7f090237;

  private View view7f09023a;

  private View view7f0905de;

  private View view7f09059c;

  private View view7f090251;

  /**
   * source must be a root that contains every id looked up below. ButterKnife's findRequiredView
   * throws IllegalStateException naming the field when an id is missing, and castView throws when
   * the view is not of the requested class. So a layout that drops or retypes one of these views
   * fails here.
   */
  public SmashEggDialog_ViewBinding(SmashEggDialog target, View source) {
    this.target = target;

    View view;
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    // The count views are both stored in typed fields and tappable, so the plain View is fetched
    // first, cast for the field, and then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.se_count_1, "field 'count1' and method 'onClick'");
    target.count1 = Utils.castView(view, R.id.se_count_1, "field 'count1'", SmashEggCountView.class);
    view7f0906b3 = view;
    // Each DebouncingOnClickListener passes the clicked view to target.onClick, which must branch
    // on its id. Debouncing drops a repeat tap that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.se_count_10, "field 'count10' and method 'onClick'");
    target.count10 = Utils.castView(view, R.id.se_count_10, "field 'count10'", SmashEggCountView.class);
    view7f0906b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.se_count_100, "field 'count100' and method 'onClick'");
    target.count100 = Utils.castView(view, R.id.se_count_100, "field 'count100'", SmashEggCountView.class);
    view7f0906ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only stored for the dialog to update and get no listener, so unbind only
    // nulls their fields.
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'container'", FrameLayout.class);
    target.diamondContainer = Utils.findRequiredViewAsType(source, R.id.fl_diamond_fragment_container, "field 'diamondContainer'", FrameLayout.class);
    target.tvEggDes = Utils.findRequiredViewAsType(source, R.id.tv_egg_des, "field 'tvEggDes'", TextView.class);
    target.tvDiamondText = Utils.findRequiredViewAsType(source, R.id.tv_diamond_text, "field 'tvDiamondText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sesv_svga, "field 'sesvSvga' and method 'onClick'");
    target.sesvSvga = Utils.castView(view, R.id.sesv_svga, "field 'sesvSvga'", SmashEggSvgaView.class);
    view7f0900fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCurrentGift = Utils.findRequiredViewAsType(source, R.id.iv_current_gift, "field 'ivCurrentGift'", ImageView.class);
    target.tvCurrentGift = Utils.findRequiredViewAsType(source, R.id.tv_current_gift, "field 'tvCurrentGift'", TextView.class);
    target.ivUpdateGift = Utils.findRequiredViewAsType(source, R.id.iv_update_gift, "field 'ivUpdateGift'", ImageView.class);
    target.tvUpdateGift = Utils.findRequiredViewAsType(source, R.id.tv_update_gift, "field 'tvUpdateGift'", TextView.class);
    target.ivUpdateGiftBg = Utils.findRequiredViewAsType(source, R.id.iv_update_gift_bg, "field 'ivUpdateGiftBg'", ImageView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.flProgressBg = Utils.findRequiredViewAsType(source, R.id.fl_progress_bg, "field 'flProgressBg'", FrameLayout.class);
    // vSlider is taken as a plain View with no cast, so any view type under that id is accepted.
    target.vSlider = Utils.findRequiredView(source, R.id.v_slider, "field 'vSlider'");
    // From here on the views are tappable but not stored on the dialog, so only the matching View
    // field here keeps them.
    view = Utils.findRequiredView(source, R.id.v_mask_top, "method 'onClick'");
    view7f09034d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onClick'");
    view7f090246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_looting_rule, "method 'onClick'");
    view7f09026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pool, "method 'onClick'");
    view7f090233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "method 'onClick'");
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rank, "method 'onClick'");
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_smash_egg_button, "method 'onClick'");
    view7f0905de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_btn, "method 'onClick'");
    view7f09059c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diamond_egg, "method 'onClick'");
    view7f090251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies and clears target before any other work, so a second unbind fails at the null check
    // instead of touching fields again.
    SmashEggDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the dialog's views be released while the dialog object lives on.
    // The dialog must not use these fields after unbind.
    target.tvCoin = null;
    target.count1 = null;
    target.count10 = null;
    target.count100 = null;
    target.container = null;
    target.diamondContainer = null;
    target.tvEggDes = null;
    target.tvDiamondText = null;
    target.sesvSvga = null;
    target.ivCurrentGift = null;
    target.tvCurrentGift = null;
    target.ivUpdateGift = null;
    target.tvUpdateGift = null;
    target.ivUpdateGiftBg = null;
    target.tvRate = null;
    target.tvProgress = null;
    target.llProgress = null;
    target.flProgressBg = null;
    target.vSlider = null;

    // Listeners are removed explicitly because each anonymous listener captures the dialog through
    // target and would otherwise keep it reachable from the views.
    view7f0906b3.setOnClickListener(null);
    view7f0906b3 = null;
    view7f0906b0.setOnClickListener(null);
    view7f0906b0 = null;
    view7f0906ae.setOnClickListener(null);
    view7f0906ae = null;
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f09034d.setOnClickListener(null);
    view7f09034d = null;
    view7f090246.setOnClickListener(null);
    view7f090246 = null;
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
    view7f090233.setOnClickListener(null);
    view7f090233 = null;
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
    view7f0905de.setOnClickListener(null);
    view7f0905de = null;
    view7f09059c.setOnClickListener(null);
    view7f09059c = null;
    view7f090251.setOnClickListener(null);
    view7f090251 = null;
  }
}
