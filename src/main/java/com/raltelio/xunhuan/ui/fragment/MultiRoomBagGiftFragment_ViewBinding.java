/*
 * Binds the bag page's RecyclerView under R.id.rvBagGift to MultiRoomBagGiftFragment.rvBagGift,
 * throwing if it is missing or of another type. unbind nulls that field once and throws on any
 * second call.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class MultiRoomBagGiftFragment_ViewBinding implements Unbinder {
  private MultiRoomBagGiftFragment target;

  public MultiRoomBagGiftFragment_ViewBinding(MultiRoomBagGiftFragment target, View source) {
    this.target = target;

    target.rvBagGift = Utils.findRequiredViewAsType(source, R.id.rvBagGift, "field 'rvBagGift'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared before the view reference is
    // released, so a repeated call fails at the check.
    MultiRoomBagGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBagGift = null;
  }
}
