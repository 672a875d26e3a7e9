/*
 * Assigns CouponActivity's three view fields from the layout and sends clicks on tvJump to the
 * activity's onClick, which closes it. A missing id or wrong view class throws during
 * construction. unbind clears the fields, detaches the listener and throws if it is called twice.
 */
package com.raltelio.xunhuan.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * Keeps the view that has the click listener, so unbind can remove the listener.
   */
  private View view2131297604;

  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.tvCouponNumber = Utils.findRequiredViewAsType(source, R.id.tvCouponNumber, "field 'tvCouponNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvJump, "field 'tvJump' and method 'onClick'");
    target.tvJump = Utils.castView(view, R.id.tvJump, "field 'tvJump'", TextView.class);
    view2131297604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvAnchor = Utils.findRequiredViewAsType(source, R.id.rvAnchor, "field 'rvAnchor'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponNumber = null;
    target.tvJump = null;
    target.rvAnchor = null;

    // Removes the listener, which captures the activity, so the view no longer refers back to the
    // activity.
    view2131297604.setOnClickListener(null);
    view2131297604 = null;
  }
}
