/*
 * Binds nine view fields of the video chat fragment from its inflated layout and routes taps on
 * five of them to the fragment's single onClick method. Each clickable view is also kept in a
 * private field so unbind can detach its listener. unbind then clears the fragment reference and
 * all views, and may run only once.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.raltelio.xunhuan.R;

public class VideoChatFragment_ViewBinding implements Unbinder {
  private VideoChatFragment target;

  /**
   * This and the next four view fields exist only so unbind can remove the listener set on each
   * one.
   */
  private View viewSearch;

  private View viewLayout;

  private View viewNotifyOpen;

  private View viewSmashEgg;

  private View viewGenderSwitch;

  public VideoChatFragment_ViewBinding(final VideoChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then checks the type. The quoted
    // text names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    viewSearch = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes on the clicked view, whose id onClick uses to choose the action.
        target.onClick(clicked);
      }
    });
    // The layout id is iv_layout, which is the id onClick matches for the column toggle.
    view = Utils.findRequiredView(source, R.id.iv_layout, "field 'ivLayout' and method 'onClick'");
    target.ivLayout = Utils.castView(view, R.id.iv_layout, "field 'ivLayout'", ImageView.class);
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No listener is attached to the pager or the tab strip. The fragment wires both itself in
    // initFragmentPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingScaleTabLayout.class);
    target.llNotification = Utils.findRequiredViewAsType(source, R.id.llNotification, "field 'llNotification'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvNotifyOpen, "field 'tvNotifyOpen' and method 'onClick'");
    target.tvNotifyOpen = Utils.castView(view, R.id.tvNotifyOpen, "field 'tvNotifyOpen'", TextView.class);
    viewNotifyOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_smash_egg, "field 'ivSmashEgg' and method 'onClick'");
    target.ivSmashEgg = Utils.castView(view, R.id.iv_smash_egg, "field 'ivSmashEgg'", ImageView.class);
    viewSmashEgg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGenderSwitch, "field 'llGenderSwitch' and method 'onClick'");
    target.llGenderSwitch = Utils.castView(view, R.id.llGenderSwitch, "field 'llGenderSwitch'", LinearLayout.class);
    viewGenderSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvGenderSwitch gets no listener. Gender taps reach the fragment only through llGenderSwitch.
    target.tvGenderSwitch = Utils.findRequiredViewAsType(source, R.id.tvGenderSwitch, "field 'tvGenderSwitch'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoChatFragment target = this.target;
    // A second unbind finds target null and throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.ivLayout = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.llNotification = null;
    target.tvNotifyOpen = null;
    target.ivSmashEgg = null;
    target.llGenderSwitch = null;
    target.tvGenderSwitch = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewNotifyOpen.setOnClickListener(null);
    viewNotifyOpen = null;
    viewSmashEgg.setOnClickListener(null);
    viewSmashEgg = null;
    viewGenderSwitch.setOnClickListener(null);
    viewGenderSwitch = null;
  }
}
