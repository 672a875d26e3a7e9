/*
 * Finds the activity's three bound views by id and assigns them to its fields, then sets those
 * fields back to null when unbind is called.
 */
package com.raltelio.xunhuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.view.ListViewForScrollView;

public class AnchorSettingsActivity_ViewBinding implements Unbinder {
  private AnchorSettingsActivity target;

  /**
   * Uses the window's decor view as the root in which the ids are looked up.
   */
  @UiThread
  public AnchorSettingsActivity_ViewBinding(AnchorSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorSettingsActivity_ViewBinding(AnchorSettingsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.lvAnchorServiceList = Utils.findRequiredViewAsType(source, R.id.lv_anchor_service_list, "field 'lvAnchorServiceList'", ListViewForScrollView.class);
    target.tvWeekIncome = Utils.findRequiredViewAsType(source, R.id.tv_week_income, "field 'tvWeekIncome'", TextView.class);
    target.tvLastWeekIncome = Utils.findRequiredViewAsType(source, R.id.tv_last_week_income, "field 'tvLastWeekIncome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorSettingsActivity target = this.target;
    // A second unbind call throws instead of passing silently. The target is cleared before the
    // fields, so the binding holds no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAnchorServiceList = null;
    target.tvWeekIncome = null;
    target.tvLastWeekIncome = null;
  }
}
