/*
 * Wires a DiscoverFragment to its layout: the constructor finds the pager, the tab layout and the
 * publish image in the source view, stores them in the fragment's fields, and routes taps on the
 * image to the fragment's onClick. unbind() undoes all of this and may run only once per binding.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.raltelio.xunhuan.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Kept apart from the fragment field so unbind can still remove the click listener after it
   * clears target.ivDynamicPublic.
   */
  private View ivDynamicPublicView;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingScaleTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dynamic_public, "field 'ivDynamicPublic' and method 'onClick'");
    target.ivDynamicPublic = Utils.castView(view, R.id.iv_dynamic_public, "field 'ivDynamicPublic'", ImageView.class);
    ivDynamicPublicView = view;
    // The debouncing listener drops taps that follow too closely on one already handled, so
    // onClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind call fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tabLayout = null;
    target.ivDynamicPublic = null;

    ivDynamicPublicView.setOnClickListener(null);
    ivDynamicPublicView = null;
  }
}
