/*
 * Connects WarningConfirmActionDialog to its layout. The constructor looks up the title, message
 * and accept views, assigns them to the dialog's fields, and routes both button taps to the
 * dialog's click methods. unbind reverses this once, clearing the fields and detaching the
 * listeners.
 */
package com.dorsatia.vntaxi.ui.dialog.common.confirmaction;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class WarningConfirmActionDialog_ViewBinding implements Unbinder {
  private WarningConfirmActionDialog target;

  private View btnAcceptView;

  private View btnCancelView;

  public WarningConfirmActionDialog_ViewBinding(WarningConfirmActionDialog target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id, so a layout change that removes these
    // views fails at bind time, not later.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title_dialog, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message_dialog, "field 'txtMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onAcceptClick'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    btnAcceptView = view;
    // The debouncing listener ignores further taps that arrive before the current one is handled,
    // so a quick double tap calls onAcceptClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick(p0);
      }
    });
    // The cancel button has no field on the dialog; its view is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WarningConfirmActionDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtMessage = null;
    target.btnAccept = null;

    // Removing the click listeners stops the views from keeping the released dialog reachable
    // through the anonymous listeners.
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
