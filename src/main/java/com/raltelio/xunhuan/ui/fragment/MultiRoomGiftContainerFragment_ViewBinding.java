/*
 * Binds the ViewPager under R.id.vp_gift_container to MultiRoomGiftContainerFragment.vpGift,
 * throwing if it is missing or of another type. unbind nulls that field once, and any second call
 * throws IllegalStateException.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class MultiRoomGiftContainerFragment_ViewBinding implements Unbinder {
  private MultiRoomGiftContainerFragment target;

  public MultiRoomGiftContainerFragment_ViewBinding(MultiRoomGiftContainerFragment target, View source) {
    this.target = target;

    target.vpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift_container, "field 'vpGift'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, which marks the binding as
    // spent before vpGift is released.
    MultiRoomGiftContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGift = null;
  }
}
