/*
 * Looks up ten views in an inflated layout by resource id, stores them in the user detail
 * fragment's fields, and clears those fields again on unbind. The constructor has to run after the
 * layout exists, because every lookup is required. unbind may be called only once for each
 * binding.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.view.SimpleVideoView;

public class UserDetailLeftFragment_ViewBinding implements Unbinder {
  private UserDetailLeftFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type. The quoted
   * field name is used only in that error message.
   */
  public UserDetailLeftFragment_ViewBinding(UserDetailLeftFragment target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    // vStatus is stored as a plain View, so no cast or type check is made for it.
    target.vStatus = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.spvVideo = Utils.findRequiredViewAsType(source, R.id.spvVideo, "field 'spvVideo'", SimpleVideoView.class);
    target.llSignature = Utils.findRequiredViewAsType(source, R.id.llSignature, "field 'llSignature'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvIdentify = Utils.findRequiredViewAsType(source, R.id.tvIdentify, "field 'tvIdentify'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDetailLeftFragment target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer keeps the
    // fragment reachable.
    this.target = null;

    target.ivCover = null;
    target.tvSignature = null;
    target.tvNick = null;
    target.vStatus = null;
    target.llStatus = null;
    target.tvStatus = null;
    target.spvVideo = null;
    target.llSignature = null;
    target.tvLocation = null;
    target.tvIdentify = null;
  }
}
