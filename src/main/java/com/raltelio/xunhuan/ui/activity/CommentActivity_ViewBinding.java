/*
 * Connects a CommentActivity's view fields to the views in its layout, sends clicks on seven of
 * them to the activity's onClick, and undoes all of this in unbind. The constructor finds each
 * view by id under the source view, casts it to the type of the field and stores it on the target.
 * Each clickable view is also kept in a field of this class, so its listener can be removed later.
 * Every listener forwards the clicked view to target.onClick, so the activity tells the controls
 * apart by the view it receives. unbind may run only once after construction; a second call throws
 * IllegalStateException.
 */
package com.raltelio.xunhuan.ui.activity;

import android.support.design.internal.FlowLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.widget.CircleImageView;
import com.raltelio.xunhuan.R;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private CommentActivity target;

  /**
   * This field and the six like it hold the views that got click listeners, so unbind can detach
   * them without searching the layout again.
   */
  private View view2131296759;

  private View view2131296726;

  private View view2131296902;

  private View view2131296725;

  private View view2131296901;

  private View view2131296405;

  private View view2131297695;

  /**
   * Uses the window's decor view as the search root, so this must run after the activity has set
   * its content view; otherwise the required lookups fail.
   */
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws, and the
   * quoted description names the field in the error.
   */
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view first and casts it second, instead of using one typed lookup, because the
    // same View is needed again below to store it and attach its listener.
    view = Utils.findRequiredView(source, R.id.ivRecordAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivRecordAvatar, "field 'ivAvatar'", CircleImageView.class);
    view2131296759 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // reset on the main thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields are matched to ids by the strings given here, not by their names; for example,
    // tvCommentNick is bound to tvRecordNick, and ivAvatar above to ivRecordAvatar.
    target.tvCommentNick = Utils.findRequiredViewAsType(source, R.id.tvRecordNick, "field 'tvCommentNick'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderDuration = Utils.findRequiredViewAsType(source, R.id.tvOrderDuration, "field 'tvOrderDuration'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tvOrderAmount, "field 'tvOrderAmount'", TextView.class);
    target.llTimeAndCoin = Utils.findRequiredViewAsType(source, R.id.llTimeAndCoin, "field 'llTimeAndCoin'", LinearLayout.class);
    target.rlOrderInfo = Utils.findRequiredViewAsType(source, R.id.rlOrderInfo, "field 'rlOrderInfo'", RelativeLayout.class);
    target.tvTotalComment = Utils.findRequiredViewAsType(source, R.id.tvTotalComment, "field 'tvTotalComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCommentGood, "field 'ivCommentGood' and method 'onClick'");
    target.ivCommentGood = Utils.castView(view, R.id.ivCommentGood, "field 'ivCommentGood'", ImageView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentGood = Utils.findRequiredViewAsType(source, R.id.tvCommentGood, "field 'tvCommentGood'", TextView.class);
    // The good and bad choices each have two clickable views, the icon and its surrounding layout;
    // both send their click to the same onClick.
    view = Utils.findRequiredView(source, R.id.llCommentGood, "field 'llCommentGood' and method 'onClick'");
    target.llCommentGood = Utils.castView(view, R.id.llCommentGood, "field 'llCommentGood'", LinearLayout.class);
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCommentBad, "field 'ivCommentBad' and method 'onClick'");
    target.ivCommentBad = Utils.castView(view, R.id.ivCommentBad, "field 'ivCommentBad'", ImageView.class);
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentBad = Utils.findRequiredViewAsType(source, R.id.tvCommentBad, "field 'tvCommentBad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCommentBad, "field 'llCommentBad' and method 'onClick'");
    target.llCommentBad = Utils.castView(view, R.id.llCommentBad, "field 'llCommentBad'", LinearLayout.class);
    view2131296901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCommentTotal = Utils.findRequiredViewAsType(source, R.id.llCommentTotal, "field 'llCommentTotal'", LinearLayout.class);
    target.flTagLayout = Utils.findRequiredViewAsType(source, R.id.flTagLayout, "field 'flTagLayout'", FlowLayout.class);
    target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.tvCommentText, "field 'tvCommentText'", TextView.class);
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.etCommentContent, "field 'etCommentContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmitComment, "field 'btnSubmitComment' and method 'onClick'");
    target.btnSubmitComment = Utils.castView(view, R.id.btnSubmitComment, "field 'btnSubmitComment'", Button.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.llReason, "field 'llReason'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRecharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tvRecharge, "field 'tvRecharge'", TextView.class);
    view2131297695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local variable and clears the field before any other work, so a
    // second unbind throws even if the work below fails partway.
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's view fields to null drops its references to the views it was bound
    // to.
    target.ivAvatar = null;
    target.tvCommentNick = null;
    target.tvOrderNumber = null;
    target.tvOrderDuration = null;
    target.tvOrderAmount = null;
    target.llTimeAndCoin = null;
    target.rlOrderInfo = null;
    target.tvTotalComment = null;
    target.ivCommentGood = null;
    target.tvCommentGood = null;
    target.llCommentGood = null;
    target.ivCommentBad = null;
    target.tvCommentBad = null;
    target.llCommentBad = null;
    target.llCommentTotal = null;
    target.flTagLayout = null;
    target.tvCommentText = null;
    target.etCommentContent = null;
    target.btnSubmitComment = null;
    target.llContent = null;
    target.llReason = null;
    target.tvRecharge = null;
    target.tvReason = null;

    // Each listener captures the target activity; removing it breaks the link from the view back
    // to the activity before the stored reference is cleared.
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131297695.setOnClickListener(null);
    view2131297695 = null;
  }
}
