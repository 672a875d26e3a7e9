/*
 * Binds VideoChatViewPager's vpVideoChat field to the ViewPager with that id, and unbind() nulls
 * it again, throwing IllegalStateException if called a second time.
 */
package com.raltelio.xunhuan.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class VideoChatViewPager_ViewBinding implements Unbinder {
  private VideoChatViewPager target;

  public VideoChatViewPager_ViewBinding(VideoChatViewPager target) {
    this(target, target);
  }

  public VideoChatViewPager_ViewBinding(VideoChatViewPager target, View source) {
    this.target = target;

    // Throws if source has no view with this id or if that view is not a ViewPager.
    target.vpVideoChat = Utils.findRequiredViewAsType(source, R.id.vpVideoChat, "field 'vpVideoChat'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VideoChatViewPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpVideoChat = null;
  }
}
