/*
 * Fills the container fragment's rlContainer field from the given root view. The lookup throws if
 * the view is missing, and unbind clears the field again.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class AnchorListContainerFragment_ViewBinding implements Unbinder {
  private AnchorListContainerFragment target;

  public AnchorListContainerFragment_ViewBinding(AnchorListContainerFragment target, View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AnchorListContainerFragment target = this.target;
    // Unbinding twice is an error, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
  }
}
