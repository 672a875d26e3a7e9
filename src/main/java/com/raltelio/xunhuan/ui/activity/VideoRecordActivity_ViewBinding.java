/*
 * Binds the video view and the two bottom layouts of VideoRecordActivity and sends clicks on the
 * beauty, back and switch controls to its onClick, in ButterKnife's generated binder form.
 * Construction performs every lookup and listener attachment; unbind clears them and works only
 * once.
 */
package com.raltelio.xunhuan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  private VideoRecordActivity target;

  private View view2131624776;

  private View view2131624780;

  private View view2131624779;

  public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
    // Uses the decor view as the search root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is absent from the layout or the view has another type, so
    // binding fails early instead of leaving a null field.
    target.txVideoView = Utils.findRequiredViewAsType(source, R.id.tx_video_view, "field 'txVideoView'", TXCloudVideoView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_beauty_button, "method 'onClick'");
    // Kept so unbind can detach this listener later.
    view2131624776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131624780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'onClick'");
    view2131624779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoRecordActivity target = this.target;
    // A cleared target marks a binder that was already unbound, making a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txVideoView = null;
    target.llBottom = null;
    target.llBottomBar = null;

    // Removing the listeners stops the views from referring back to the activity through them.
    view2131624776.setOnClickListener(null);
    view2131624776 = null;
    view2131624780.setOnClickListener(null);
    view2131624780 = null;
    view2131624779.setOnClickListener(null);
    view2131624779 = null;
  }
}
