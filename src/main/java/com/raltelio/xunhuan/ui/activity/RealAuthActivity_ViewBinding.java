/*
 * Wires RealAuthActivity's layout views into its fields and routes clicks on four of them to its
 * onClick method. The constructor looks up each id inside a source view and stores the view on the
 * target, keeping its own reference to every view it gives a click listener. unbind may be called
 * once after construction: it drops the target, nulls every bound field and detaches the four
 * listeners, so the views stop referencing the activity.
 */
package com.raltelio.xunhuan.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.biaoqing.lib.widget.NavigationBar;
import com.lzy.widget.CircleImageView;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.view.VerifyButton;

public class RealAuthActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private RealAuthActivity target;

  /**
   * These four View fields keep the clicked views so unbind can remove their listeners after the
   * target's fields are nulled; the last two have no matching field on the target.
   */
  private View view2131296408;

  private View view2131296462;

  private View view2131296393;

  private View view2131296397;

  /**
   * Binds against the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below find nothing.
   */
  public RealAuthActivity_ViewBinding(RealAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view not of the stated class, makes Utils throw
   * with the quoted field description in its message, so the layout and these fields must stay in
   * step.
   */
  public RealAuthActivity_ViewBinding(final RealAuthActivity target, View source) {
    this.target = target;

    View view;
    target.llCert = Utils.findRequiredViewAsType(source, R.id.ll_cert, "field 'llCert'", LinearLayout.class);
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.nbRealAuth = Utils.findRequiredViewAsType(source, R.id.nbRealAuth, "field 'nbRealAuth'", NavigationBar.class);
    // The dvd* fields are bound as plain View with no cast, so any widget type works for those
    // ids.
    target.dvdNickName = Utils.findRequiredView(source, R.id.dvdNickName, "field 'dvdNickName'");
    target.tvNickTip = Utils.findRequiredViewAsType(source, R.id.tvNickTip, "field 'tvNickTip'", TextView.class);
    target.etNick = Utils.findRequiredViewAsType(source, R.id.etNick, "field 'etNick'", EditText.class);
    target.llNick = Utils.findRequiredViewAsType(source, R.id.llNick, "field 'llNick'", LinearLayout.class);
    target.dvdId = Utils.findRequiredView(source, R.id.dvdId, "field 'dvdId'");
    target.tvIDTip = Utils.findRequiredViewAsType(source, R.id.tvIDTip, "field 'tvIDTip'", TextView.class);
    target.etID = Utils.findRequiredViewAsType(source, R.id.etID, "field 'etID'", EditText.class);
    target.llID = Utils.findRequiredViewAsType(source, R.id.llID, "field 'llID'", LinearLayout.class);
    target.dvdPhone = Utils.findRequiredView(source, R.id.dvdPhone, "field 'dvdPhone'");
    target.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tvPhoneTip, "field 'tvPhoneTip'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.dvdVerifyCode = Utils.findRequiredView(source, R.id.dvdVerifyCode, "field 'dvdVerifyCode'");
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", VerifyButton.class);
    target.llVerify = Utils.findRequiredViewAsType(source, R.id.llVerify, "field 'llVerify'", LinearLayout.class);
    target.dvdAlipay = Utils.findRequiredView(source, R.id.dvdAlipay, "field 'dvdAlipay'");
    target.tvAlipayTip = Utils.findRequiredViewAsType(source, R.id.tvAlipayTip, "field 'tvAlipayTip'", TextView.class);
    target.etAlipay = Utils.findRequiredViewAsType(source, R.id.etAlipay, "field 'etAlipay'", EditText.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.llAlipay, "field 'llAlipay'", LinearLayout.class);
    target.dvdEnd = Utils.findRequiredView(source, R.id.dvdEnd, "field 'dvdEnd'");
    target.tvRealAuthTip = Utils.findRequiredViewAsType(source, R.id.tvRealAuthTip, "field 'tvRealAuthTip'", TextView.class);
    // For a view that is both a field and a click target, lookup and cast are split so the same
    // View instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.btnWithdrawal, "field 'btnWithdrawal' and method 'onClick'");
    target.btnWithdrawal = Utils.castView(view, R.id.btnWithdrawal, "field 'btnWithdrawal'", Button.class);
    view2131296408 = view;
    // Debouncing ignores a click that arrives before an earlier debounced click is re-enabled on
    // the next main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's single onClick receives clicks from all four views and has to tell them
        // apart by the view passed in, for example by its id.
        target.onClick(v);
      }
    });
    target.etCertNick = Utils.findRequiredViewAsType(source, R.id.etCertNick, "field 'etCertNick'", EditText.class);
    target.etCertID = Utils.findRequiredViewAsType(source, R.id.etCertID, "field 'etCertID'", EditText.class);
    view = Utils.findRequiredView(source, R.id.civ_photo, "field 'civPhoto' and method 'onClick'");
    target.civPhoto = Utils.castView(view, R.id.civ_photo, "field 'civPhoto'", CircleImageView.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAvatarTip = Utils.findRequiredViewAsType(source, R.id.tvAvatarTip, "field 'tvAvatarTip'", TextView.class);
    target.tvAlipayAuthTip = Utils.findRequiredViewAsType(source, R.id.tvAlipayAuthTip, "field 'tvAlipayAuthTip'", TextView.class);
    // btnAlipay and btnCheckAlipay only get a listener; no field on the target holds them.
    view = Utils.findRequiredView(source, R.id.btnAlipay, "method 'onClick'");
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheckAlipay, "method 'onClick'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a repeated unbind fail with the
    // exception instead of touching views already cleared.
    RealAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCert = null;
    target.llWithdraw = null;
    target.nbRealAuth = null;
    target.dvdNickName = null;
    target.tvNickTip = null;
    target.etNick = null;
    target.llNick = null;
    target.dvdId = null;
    target.tvIDTip = null;
    target.etID = null;
    target.llID = null;
    target.dvdPhone = null;
    target.tvPhoneTip = null;
    target.etPhone = null;
    target.llPhone = null;
    target.dvdVerifyCode = null;
    target.etVerifyCode = null;
    target.btnVerify = null;
    target.llVerify = null;
    target.dvdAlipay = null;
    target.tvAlipayTip = null;
    target.etAlipay = null;
    target.llAlipay = null;
    target.dvdEnd = null;
    target.tvRealAuthTip = null;
    target.btnWithdrawal = null;
    target.etCertNick = null;
    target.etCertID = null;
    target.civPhoto = null;
    target.tvAvatarTip = null;
    target.tvAlipayAuthTip = null;

    // Listeners are removed because each anonymous listener captures target; leaving them would
    // keep the activity reachable from its views.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
