/*
 * Binds the RecyclerView under R.id.rvGift to MultiRoomNormalGiftFragment.rvGift, throwing if it
 * is missing or of another type. unbind nulls that field once, and any second call throws
 * IllegalStateException.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class MultiRoomNormalGiftFragment_ViewBinding implements Unbinder {
  private MultiRoomNormalGiftFragment target;

  public MultiRoomNormalGiftFragment_ViewBinding(MultiRoomNormalGiftFragment target, View source) {
    this.target = target;

    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rvGift, "field 'rvGift'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the RecyclerView reference
    // is dropped, so a second call fails at the check.
    MultiRoomNormalGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGift = null;
  }
}
