/*
 * Wires an EditProfileActivity to the views of its layout and forwards their clicks to one
 * handler. Construction looks up each required view by resource id, stores it in the activity's
 * fields, and attaches a click listener to every tappable row, button or image, so all these
 * clicks end in target.onClick. The binder also keeps its own reference to each view that got a
 * listener, because unbind needs those views after the activity's fields are gone. unbind must run
 * at most once: it clears the activity's fields, detaches every listener and drops the target.
 */
package com.raltelio.xunhuan.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.widget.ExpandGridView;
import com.raltelio.xunhuan.R;

/**
 * One instance serves one activity instance and holds two kinds of state: the target activity and
 * the clickable views. The activity's own fields hold the typed views it reads and writes.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind treats a null value here as proof it has
   * already run.
   */
  private EditProfileActivity target;

  /**
   * Each private View field from here down holds a view that was given a listener, so unbind can
   * set that listener back to null. Some of these views also have a typed field on the activity,
   * but unbind nulls that field first and so cannot reach the view through it.
   */
  private View ivProfilePortraitView;

  private View llNickView;

  private View llBirthdayView;

  private View llCityView;

  private View llProfileSignatureView;

  private View llProfileGreetView;

  private View llProfilePhoneView;

  private View llProfileWechatView;

  private View llProfileVideoView;

  /**
   * Holds the same view the activity keeps as its Button field submitProfile, kept here untyped
   * only for detaching the listener.
   */
  private View submitProfileView;

  /**
   * From this field down, the views are bound only for clicks: the activity has no field for them,
   * so this binder holds their only reference.
   */
  private View tvProfileCoverView;

  private View llProfileHeightView;

  private View llProfileWeightView;

  private View llProfileHometownView;

  private View llProfileMonthIncomeView;

  private View llProfileEducationView;

  private View llProfileCareerView;

  private View llProfileMaritalStatusView;

  private View llProfileHouseStatusView;

  private View llProfileFriendPurposeView;

  private View llProfileChildIntentionView;

  private View llProfileCohabitationIntentionView;

  private View llProfileDateIntentionView;

  /**
   * Looks views up under the window's decor view, so the activity's content must already be set
   * before this runs. Otherwise the first required lookup finds nothing and throws.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches beneath source for every id. Any missing id, or a view of the wrong class, throws at
   * once and leaves the binding half-built, with only the fields before the failure assigned. The
   * order of the steps below fixes which fields are already set when that happens.
   */
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    // The one local is reused for every clickable view in turn, and its value is copied into the
    // matching private field before the next lookup replaces it.
    View view;
    // The description string only serves the exception message when the id is absent, naming both
    // the field and the method that need this view.
    view = Utils.findRequiredView(source, R.id.ivProfilePortrait, "field 'ivProfilePortrait' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws if it is not, using the same
    // style of description.
    target.ivProfilePortrait = Utils.castView(view, R.id.ivProfilePortrait, "field 'ivProfilePortrait'", ImageView.class);
    ivProfilePortraitView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once. Every listener in this constructor calls
    // the same target.onClick, which must tell the views apart from the View it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNick, "field 'llNick' and method 'onClick'");
    target.llNick = Utils.castView(view, R.id.llNick, "field 'llNick'", LinearLayout.class);
    llNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. No listener is attached, so
    // no private View field is kept for this text view.
    target.tvNickTip = Utils.findRequiredViewAsType(source, R.id.tvNickTip, "field 'tvNickTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBirthday, "field 'llBirthday' and method 'onClick'");
    target.llBirthday = Utils.castView(view, R.id.llBirthday, "field 'llBirthday'", LinearLayout.class);
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBirthdayTip = Utils.findRequiredViewAsType(source, R.id.tvBirthdayTip, "field 'tvBirthdayTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCity, "field 'llCity' and method 'onClick'");
    target.llCity = Utils.castView(view, R.id.llCity, "field 'llCity'", LinearLayout.class);
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCityTip = Utils.findRequiredViewAsType(source, R.id.tvCityTip, "field 'tvCityTip'", TextView.class);
    // The id and the activity field share the same spelling, so a rename must change the layout
    // id, this line and the field in the activity together.
    target.tvProfileSinature = Utils.findRequiredViewAsType(source, R.id.tvProfileSinature, "field 'tvProfileSinature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llProfileSignature, "field 'llProfileSignature' and method 'onClick'");
    target.llProfileSignature = Utils.castView(view, R.id.llProfileSignature, "field 'llProfileSignature'", LinearLayout.class);
    llProfileSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProfileGreet = Utils.findRequiredViewAsType(source, R.id.tvProfileGreet, "field 'tvProfileGreet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llProfileGreet, "field 'llProfileGreet' and method 'onClick'");
    target.llProfileGreet = Utils.castView(view, R.id.llProfileGreet, "field 'llProfileGreet'", LinearLayout.class);
    llProfileGreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProfilePhone = Utils.findRequiredViewAsType(source, R.id.tvProfilePhone, "field 'tvProfilePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llProfilePhone, "field 'llProfilePhone' and method 'onClick'");
    target.llProfilePhone = Utils.castView(view, R.id.llProfilePhone, "field 'llProfilePhone'", LinearLayout.class);
    llProfilePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProfileWechat = Utils.findRequiredViewAsType(source, R.id.tvProfileWechat, "field 'tvProfileWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llProfileWechat, "field 'llProfileWechat' and method 'onClick'");
    target.llProfileWechat = Utils.castView(view, R.id.llProfileWechat, "field 'llProfileWechat'", LinearLayout.class);
    llProfileWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProfileVideo = Utils.findRequiredViewAsType(source, R.id.tvProfileVideo, "field 'tvProfileVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llProfileVideo, "field 'llProfileVideo' and method 'onClick'");
    target.llProfileVideo = Utils.castView(view, R.id.llProfileVideo, "field 'llProfileVideo'", LinearLayout.class);
    llProfileVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The only view here cast to Button. A layout that declares this id as a different widget
    // class fails the cast and throws.
    view = Utils.findRequiredView(source, R.id.submitProfile, "field 'submitProfile' and method 'onClick'");
    target.submitProfile = Utils.castView(view, R.id.submitProfile, "field 'submitProfile'", Button.class);
    submitProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These tip and alert text views are looked up for the activity to fill in or show; none gets
    // a listener, so each is cleared in unbind only through its activity field.
    target.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tvPhoneTip, "field 'tvPhoneTip'", TextView.class);
    target.tvWechatTip = Utils.findRequiredViewAsType(source, R.id.tvWechatTip, "field 'tvWechatTip'", TextView.class);
    target.tvSignatureTip = Utils.findRequiredViewAsType(source, R.id.tvSignatureTip, "field 'tvSignatureTip'", TextView.class);
    target.tvGreetTip = Utils.findRequiredViewAsType(source, R.id.tvGreetTip, "field 'tvGreetTip'", TextView.class);
    target.tvVideoTip = Utils.findRequiredViewAsType(source, R.id.tvVideoTip, "field 'tvVideoTip'", TextView.class);
    target.tvHeightTip = Utils.findRequiredViewAsType(source, R.id.tvHeightTip, "field 'tvHeightTip'", TextView.class);
    target.tvHeightAlert = Utils.findRequiredViewAsType(source, R.id.tvHeightAlert, "field 'tvHeightAlert'", TextView.class);
    target.tvWeightTip = Utils.findRequiredViewAsType(source, R.id.tvWeightTip, "field 'tvWeightTip'", TextView.class);
    target.tvWeightAlert = Utils.findRequiredViewAsType(source, R.id.tvWeightAlert, "field 'tvWeightAlert'", TextView.class);
    target.tvHometownTip = Utils.findRequiredViewAsType(source, R.id.tvHometownTip, "field 'tvHometownTip'", TextView.class);
    target.tvHometownAlert = Utils.findRequiredViewAsType(source, R.id.tvHometownAlert, "field 'tvHometownAlert'", TextView.class);
    target.tvMonthIncomeTip = Utils.findRequiredViewAsType(source, R.id.tvMonthIncomeTip, "field 'tvMonthIncomeTip'", TextView.class);
    target.tvMonthIncomeAlert = Utils.findRequiredViewAsType(source, R.id.tvMonthIncomeAlert, "field 'tvMonthIncomeAlert'", TextView.class);
    target.tvEducationTip = Utils.findRequiredViewAsType(source, R.id.tvEducationTip, "field 'tvEducationTip'", TextView.class);
    target.tvEducationAlert = Utils.findRequiredViewAsType(source, R.id.tvEducationAlert, "field 'tvEducationAlert'", TextView.class);
    target.tvCareerTip = Utils.findRequiredViewAsType(source, R.id.tvCareerTip, "field 'tvCareerTip'", TextView.class);
    target.tvCareerAlert = Utils.findRequiredViewAsType(source, R.id.tvCareerAlert, "field 'tvCareerAlert'", TextView.class);
    target.tvMaritalStatusTip = Utils.findRequiredViewAsType(source, R.id.tvMaritalStatusTip, "field 'tvMaritalStatusTip'", TextView.class);
    target.tvMaritalStatusAlert = Utils.findRequiredViewAsType(source, R.id.tvMaritalStatusAlert, "field 'tvMaritalStatusAlert'", TextView.class);
    target.tvHouseStatusTip = Utils.findRequiredViewAsType(source, R.id.tvHouseStatusTip, "field 'tvHouseStatusTip'", TextView.class);
    target.tvHouseStatusAlert = Utils.findRequiredViewAsType(source, R.id.tvHouseStatusAlert, "field 'tvHouseStatusAlert'", TextView.class);
    target.tvFriendPurposeTip = Utils.findRequiredViewAsType(source, R.id.tvFriendPurposeTip, "field 'tvFriendPurposeTip'", TextView.class);
    target.tvFriendPurposeAlert = Utils.findRequiredViewAsType(source, R.id.tvFriendPurposeAlert, "field 'tvFriendPurposeAlert'", TextView.class);
    target.tvChildIntentionTip = Utils.findRequiredViewAsType(source, R.id.tvChildIntentionTip, "field 'tvChildIntentionTip'", TextView.class);
    target.tvChildIntentionAlert = Utils.findRequiredViewAsType(source, R.id.tvChildIntentionAlert, "field 'tvChildIntentionAlert'", TextView.class);
    target.tvCohabitationIntentionTip = Utils.findRequiredViewAsType(source, R.id.tvCohabitationIntentionTip, "field 'tvCohabitationIntentionTip'", TextView.class);
    target.tvCohabitationIntentionAlert = Utils.findRequiredViewAsType(source, R.id.tvCohabitationIntentionAlert, "field 'tvCohabitationIntentionAlert'", TextView.class);
    target.tvDateIntentionTip = Utils.findRequiredViewAsType(source, R.id.tvDateIntentionTip, "field 'tvDateIntentionTip'", TextView.class);
    target.tvDateIntentionAlert = Utils.findRequiredViewAsType(source, R.id.tvDateIntentionAlert, "field 'tvDateIntentionAlert'", TextView.class);
    // The image grid is typed as ExpandGridView, so the layout element under this id must be that
    // class or a subclass for the cast to pass.
    target.gvUserImages = Utils.findRequiredViewAsType(source, R.id.gvUserImages, "field 'gvUserImages'", ExpandGridView.class);
    // The description names only the method, since nothing on the activity stores this view; if
    // the id is missing, the error message says which handler needed it.
    view = Utils.findRequiredView(source, R.id.tvProfileCover, "method 'onClick'");
    tvProfileCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Height, weight and the rows below it follow the same pattern as the cover view: click
    // forwarding only, with no activity field.
    view = Utils.findRequiredView(source, R.id.llProfileHeight, "method 'onClick'");
    llProfileHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileWeight, "method 'onClick'");
    llProfileWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileHometown, "method 'onClick'");
    llProfileHometownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileMonthIncome, "method 'onClick'");
    llProfileMonthIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileEducation, "method 'onClick'");
    llProfileEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileCareer, "method 'onClick'");
    llProfileCareerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileMaritalStatus, "method 'onClick'");
    llProfileMaritalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileHouseStatus, "method 'onClick'");
    llProfileHouseStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileFriendPurpose, "method 'onClick'");
    llProfileFriendPurposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileChildIntention, "method 'onClick'");
    llProfileChildIntentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileCohabitationIntention, "method 'onClick'");
    llProfileCohabitationIntentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup; once it returns, every field and listener in this binding is set. Adding a new
    // clickable id needs a private field, a block here and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.llProfileDateIntention, "method 'onClick'");
    llProfileDateIntentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the activity's fields are
    // touched.
    EditProfileActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes the guard above trip on any later call, even if a step below
    // throws partway.
    this.target = null;

    // Nulling every view field on the activity stops it from holding views after unbind; code in
    // the activity that reads these fields afterwards gets null.
    target.ivProfilePortrait = null;
    target.llNick = null;
    target.tvNickTip = null;
    target.llBirthday = null;
    target.tvBirthdayTip = null;
    target.llCity = null;
    target.tvCityTip = null;
    target.tvProfileSinature = null;
    target.llProfileSignature = null;
    target.tvProfileGreet = null;
    target.llProfileGreet = null;
    target.tvProfilePhone = null;
    target.llProfilePhone = null;
    target.tvProfileWechat = null;
    target.llProfileWechat = null;
    target.tvProfileVideo = null;
    target.llProfileVideo = null;
    target.submitProfile = null;
    target.tvPhoneTip = null;
    target.tvWechatTip = null;
    target.tvSignatureTip = null;
    target.tvGreetTip = null;
    target.tvVideoTip = null;
    target.tvHeightTip = null;
    target.tvHeightAlert = null;
    target.tvWeightTip = null;
    target.tvWeightAlert = null;
    target.tvHometownTip = null;
    target.tvHometownAlert = null;
    target.tvMonthIncomeTip = null;
    target.tvMonthIncomeAlert = null;
    target.tvEducationTip = null;
    target.tvEducationAlert = null;
    target.tvCareerTip = null;
    target.tvCareerAlert = null;
    target.tvMaritalStatusTip = null;
    target.tvMaritalStatusAlert = null;
    target.tvHouseStatusTip = null;
    target.tvHouseStatusAlert = null;
    target.tvFriendPurposeTip = null;
    target.tvFriendPurposeAlert = null;
    target.tvChildIntentionTip = null;
    target.tvChildIntentionAlert = null;
    target.tvCohabitationIntentionTip = null;
    target.tvCohabitationIntentionAlert = null;
    target.tvDateIntentionTip = null;
    target.tvDateIntentionAlert = null;
    target.gvUserImages = null;

    // Each anonymous listener holds the final target, so a view that keeps its listener also keeps
    // the activity reachable. Setting the listener to null drops that link, and nulling the field
    // drops the binder's own hold on the view.
    ivProfilePortraitView.setOnClickListener(null);
    ivProfilePortraitView = null;
    llNickView.setOnClickListener(null);
    llNickView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    llProfileSignatureView.setOnClickListener(null);
    llProfileSignatureView = null;
    llProfileGreetView.setOnClickListener(null);
    llProfileGreetView = null;
    llProfilePhoneView.setOnClickListener(null);
    llProfilePhoneView = null;
    llProfileWechatView.setOnClickListener(null);
    llProfileWechatView = null;
    llProfileVideoView.setOnClickListener(null);
    llProfileVideoView = null;
    submitProfileView.setOnClickListener(null);
    submitProfileView = null;
    // These click-only views have no activity field, so these private fields are the only place
    // unbind can reach them from.
    tvProfileCoverView.setOnClickListener(null);
    tvProfileCoverView = null;
    llProfileHeightView.setOnClickListener(null);
    llProfileHeightView = null;
    llProfileWeightView.setOnClickListener(null);
    llProfileWeightView = null;
    llProfileHometownView.setOnClickListener(null);
    llProfileHometownView = null;
    llProfileMonthIncomeView.setOnClickListener(null);
    llProfileMonthIncomeView = null;
    llProfileEducationView.setOnClickListener(null);
    llProfileEducationView = null;
    llProfileCareerView.setOnClickListener(null);
    llProfileCareerView = null;
    llProfileMaritalStatusView.setOnClickListener(null);
    llProfileMaritalStatusView = null;
    llProfileHouseStatusView.setOnClickListener(null);
    llProfileHouseStatusView = null;
    llProfileFriendPurposeView.setOnClickListener(null);
    llProfileFriendPurposeView = null;
    llProfileChildIntentionView.setOnClickListener(null);
    llProfileChildIntentionView = null;
    llProfileCohabitationIntentionView.setOnClickListener(null);
    llProfileCohabitationIntentionView = null;
    // Every View field assigned in the constructor is detached here. A field left out would keep
    // its listener, and through it the activity.
    llProfileDateIntentionView.setOnClickListener(null);
    llProfileDateIntentionView = null;
  }
}
