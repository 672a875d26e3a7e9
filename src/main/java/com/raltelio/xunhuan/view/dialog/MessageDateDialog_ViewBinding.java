/*
 * Connects MessageDateDialog to its layout: it looks up each required view by id, assigns it to
 * the dialog's fields, and sends clicks on the voice, video and greet rows to the dialog's
 * onClick. The three clickable views are also kept here so that unbind can detach their listeners
 * and clear every field, which leaves the dialog with no view references.
 */
package com.raltelio.xunhuan.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltelio.xunhuan.R;

public class MessageDateDialog_ViewBinding implements Unbinder {
  private MessageDateDialog target;

  private View llDateVoiceView;
  private View llDateVideoView;
  private View llGreetView;

  public MessageDateDialog_ViewBinding(MessageDateDialog target) {
    // With no root given, views are looked up under the dialog window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDateDialog_ViewBinding(final MessageDateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.llDateVoice, "field 'llDateVoice' and method 'onClick'");
    target.llDateVoice = Utils.castView(view, R.id.llDateVoice, "field 'llDateVoice'", RelativeLayout.class);
    llDateVoiceView = view;
    // The debouncing listener drops repeat taps that come in right after a handled one, so a
    // double tap does not start two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDateVideo, "field 'llDateVideo' and method 'onClick'");
    target.llDateVideo = Utils.castView(view, R.id.llDateVideo, "field 'llDateVideo'", LinearLayout.class);
    llDateVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views only need a typed lookup, because no click listener is attached to them.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tvVoicePrice, "field 'tvVoicePrice'", TextView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tvVideoPrice, "field 'tvVideoPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_greet, "field 'llGreet' and method 'onClick'");
    target.llGreet = Utils.castView(view, R.id.ll_greet, "field 'llGreet'", LinearLayout.class);
    llGreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDateDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDateVoice = null;
    target.llDateVideo = null;
    target.tvCoin = null;
    target.tvVoicePrice = null;
    target.tvVideoPrice = null;
    target.llGreet = null;

    // Detaching the listeners drops the inner classes' hold on the dialog, so the views no longer
    // keep it reachable.
    llDateVoiceView.setOnClickListener(null);
    llDateVoiceView = null;
    llDateVideoView.setOnClickListener(null);
    llDateVideoView = null;
    llGreetView.setOnClickListener(null);
    llGreetView = null;
  }
}
