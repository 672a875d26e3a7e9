/*
 * Binds the three check images of VideoParamsActivity and routes clicks on its three option rows
 * to its onClick, in ButterKnife's generated binder form. The constructor looks up every view and
 * attaches the listeners; unbind undoes both in one pass and may be called only once.
 */
package com.raltelio.xunhuan.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class VideoParamsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that null as the already-unbound marker.
   */
  private VideoParamsActivity target;

  /**
   * Each view field keeps one clicked row so unbind can remove its listener later.
   */
  private View view2131624529;

  private View view2131624531;

  private View view2131624532;

  public VideoParamsActivity_ViewBinding(VideoParamsActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoParamsActivity_ViewBinding(final VideoParamsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or the view has another type, so the layout must
    // hold all six ids.
    target.ivLowVideo = Utils.findRequiredViewAsType(source, R.id.iv_low_video_select, "field 'ivLowVideo'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video_select, "field 'ivVideo'", ImageView.class);
    target.ivHighVideo = Utils.findRequiredViewAsType(source, R.id.iv_high_video_select, "field 'ivHighVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_low_video_params, "method 'onClick'");
    view2131624531 = view;
    // The debouncing listener drops a repeated click that arrives in quick succession before it
    // calls the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_params, "method 'onClick'");
    view2131624529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_high_video_params, "method 'onClick'");
    view2131624532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoParamsActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLowVideo = null;
    target.ivVideo = null;
    target.ivHighVideo = null;

    view2131624531.setOnClickListener(null);
    view2131624531 = null;
    view2131624529.setOnClickListener(null);
    view2131624529 = null;
    view2131624532.setOnClickListener(null);
    view2131624532 = null;
  }
}
