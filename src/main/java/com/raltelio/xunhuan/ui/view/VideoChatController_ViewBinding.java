/*
 * Binds the views of a VideoChatController's layout to its fields and sends taps on eleven of them
 * to the controller's single onClick(View). The constructor looks up each id inside source and
 * casts the view into the matching target field. For each clickable view it also keeps the view in
 * one of the view2131… fields and attaches a DebouncingOnClickListener. unbind() undoes this in
 * three steps: it clears the target fields, detaches every stored listener and drops the stored
 * views. A second call to unbind() throws IllegalStateException.
 */
package com.raltelio.xunhuan.ui.view;

import android.view.View;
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

public class VideoChatController_ViewBinding implements Unbinder {
  /**
   * The bound controller; it is set to null in unbind(), and a null value is how a repeated unbind
   * is detected.
   */
  private VideoChatController target;

  /**
   * The view2131… fields keep each view that got a click listener so unbind() can detach it. For
   * iv_recharge and iv_chat these fields are the only reference, because the target has no field
   * for them.
   */
  private View view2131296736;

  private View view2131296457;

  private View view2131297742;

  private View view2131296715;

  private View view2131296734;

  private View view2131296775;

  private View view2131296739;

  private View view2131296851;

  private View view2131296839;

  private View view2131296798;

  private View view2131297878;

  /**
   * Uses the target itself as the root to search, so the controller must already contain its
   * inflated layout when this runs.
   */
  public VideoChatController_ViewBinding(VideoChatController target) {
    this(target, target);
  }

  public VideoChatController_ViewBinding(final VideoChatController target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string if the id is not in
    // source. The cast into the typed field then fails if the view is the wrong class.
    view = Utils.findRequiredView(source, R.id.tvVideoChatFollow, "field 'tvVideoChatFollow' and method 'onClick'");
    target.tvVideoChatFollow = Utils.castView(view, R.id.tvVideoChatFollow, "field 'tvVideoChatFollow'", TextView.class);
    view2131297742 = view;
    // A quick double tap on any of these views reaches onClick once, because ButterKnife's
    // debouncing listener ignores repeat clicks until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view shares target.onClick, so the handler must tell them apart by the
        // clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.civAvatar, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = Utils.castView(view, R.id.civAvatar, "field 'civAvatar'", CircleImageView.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Display-only view: it is bound with the combined lookup-and-cast helper and gets no
    // listener.
    target.tvVideoChatTime = Utils.findRequiredViewAsType(source, R.id.tvVideoChatTime, "field 'tvVideoChatTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivEnableVideo, "field 'ivEnableVideo' and method 'onClick'");
    target.ivEnableVideo = Utils.castView(view, R.id.ivEnableVideo, "field 'ivEnableVideo'", ImageView.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "field 'ivSwitchCamera' and method 'onClick'");
    target.ivSwitchCamera = Utils.castView(view, R.id.ivSwitchCamera, "field 'ivSwitchCamera'", ImageView.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHangup, "field 'ivHangup' and method 'onClick'");
    target.ivHangup = Utils.castView(view, R.id.ivHangup, "field 'ivHangup'", ImageView.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBeauty, "field 'ivBeauty' and method 'onClick'");
    target.ivBeauty = Utils.castView(view, R.id.ivBeauty, "field 'ivBeauty'", ImageView.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGift, "field 'ivGift' and method 'onClick'");
    target.ivGift = Utils.castView(view, R.id.ivGift, "field 'ivGift'", ImageView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llVideoChatBar = Utils.findRequiredViewAsType(source, R.id.llVideoChatBar, "field 'llVideoChatBar'", LinearLayout.class);
    // The layout must hold a VCNoticePannel under this id, or the typed lookup throws.
    target.noticePannel = Utils.findRequiredViewAsType(source, R.id.noticePannel, "field 'noticePannel'", VCNoticePannel.class);
    target.rlControlContainer = Utils.findRequiredViewAsType(source, R.id.rlControlContainer, "field 'rlControlContainer'", RelativeLayout.class);
    target.multiChatPanel = Utils.findRequiredViewAsType(source, R.id.multi_chat_panel, "field 'multiChatPanel'", LinearLayout.class);
    // Kept as a plain View, with no cast, so any view type in the layout is accepted.
    target.multiChatBg = Utils.findRequiredView(source, R.id.multi_chat_bg, "field 'multiChatBg'");
    target.multiChatInput = Utils.findRequiredViewAsType(source, R.id.multi_chat_input, "field 'multiChatInput'", EditText.class);
    // The field name multiChatSend differs from the layout id tv_send, so a search for one will
    // not find the other.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'multiChatSend' and method 'onClick'");
    target.multiChatSend = Utils.castView(view, R.id.tv_send, "field 'multiChatSend'", TextView.class);
    view2131297878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_smash_egg, "field 'ivSmashEgg' and method 'onClick'");
    target.ivSmashEgg = Utils.castView(view, R.id.iv_smash_egg, "field 'ivSmashEgg'", ImageView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only the click is bound here; the controller has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'onClick'");
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onClick'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoChatController target = this.target;
    // Calling unbind() twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that any later unbind() call stops at the check above.
    this.target = null;

    // Nulling the fields stops the controller from holding on to views from the layout it was
    // bound to.
    target.tvVideoChatFollow = null;
    target.civAvatar = null;
    target.tvVideoChatTime = null;
    target.ivEnableVideo = null;
    target.ivSwitchCamera = null;
    target.ivHangup = null;
    target.ivBeauty = null;
    target.ivGift = null;
    target.llVideoChatBar = null;
    target.noticePannel = null;
    target.rlControlContainer = null;
    target.multiChatPanel = null;
    target.multiChatBg = null;
    target.multiChatInput = null;
    target.multiChatSend = null;
    target.ivSmashEgg = null;

    // Each listener captures target, so it is removed from its view. Otherwise a view that
    // outlives the binding would keep the controller reachable.
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131297878.setOnClickListener(null);
    view2131297878 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
  }
}
