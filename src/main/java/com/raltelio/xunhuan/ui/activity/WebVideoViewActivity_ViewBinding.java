/*
 * Binds the video view of WebVideoViewActivity and routes taps on it and on its container to
 * onClick; unbind clears the field and the listeners and may run only once.
 */
package com.raltelio.xunhuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.view.SimpleVideoView;

public class WebVideoViewActivity_ViewBinding implements Unbinder {
  private WebVideoViewActivity target;

  private View view2131624677;

  private View view2131624722;

  public WebVideoViewActivity_ViewBinding(WebVideoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebVideoViewActivity_ViewBinding(final WebVideoViewActivity target, View source) {
    this.target = target;

    View view;
    // The video view is both a field and a click target, so it is found once and then type-checked
    // by castView, which throws if it is not a SimpleVideoView.
    view = Utils.findRequiredView(source, R.id.svv_web_video, "field 'svvWebVideo' and method 'onClick'");
    target.svvWebVideo = Utils.castView(view, R.id.svv_web_video, "field 'svvWebVideo'", SimpleVideoView.class);
    view2131624677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A layout missing either id makes the required lookup throw during binding.
    view = Utils.findRequiredView(source, R.id.rl_web_video, "method 'onClick'");
    view2131624722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebVideoViewActivity target = this.target;
    // A null target marks a binder that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svvWebVideo = null;

    view2131624677.setOnClickListener(null);
    view2131624677 = null;
    view2131624722.setOnClickListener(null);
    view2131624722 = null;
  }
}
