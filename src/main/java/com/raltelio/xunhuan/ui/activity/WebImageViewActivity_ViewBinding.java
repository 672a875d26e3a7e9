/*
 * Binds the pager of WebImageViewActivity and forwards clicks on the surrounding container to its
 * onClick; unbind reverses both and works only once.
 */
package com.raltelio.xunhuan.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class WebImageViewActivity_ViewBinding implements Unbinder {
  private WebImageViewActivity target;

  /**
   * Holds the container so unbind can reach it after construction.
   */
  private View view2131624590;

  public WebImageViewActivity_ViewBinding(WebImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebImageViewActivity_ViewBinding(final WebImageViewActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks the pager id or the view is not a ViewPager.
    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vpImages'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_images_container, "method 'onClick'");
    view2131624590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImages = null;

    // Detaching the listener drops the view's reference back to the activity.
    view2131624590.setOnClickListener(null);
    view2131624590 = null;
  }
}
