/*
 * Binds the notify dialog's message, title and two button fields to views found by id in the given
 * root, casting the buttons to Button. It routes their clicks to onPositiveClick and
 * onNegativeClick through debouncing listeners. unbind clears the fields, detaches both listeners
 * and may run only once.
 */
package com.dorsatia.vntaxi.ui.dialog.builder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class NotifyDialog_ViewBinding implements Unbinder {
  private NotifyDialog target;

  private View view7f09008d;

  private View view7f090089;

  public NotifyDialog_ViewBinding(final NotifyDialog target, View source) {
    this.target = target;

    View view;
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message_dialog, "field 'txtMessage'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title_dialog, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onPositiveClick'");
    // The cast fails at bind time if the view with this id is not a Button.
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped because onPositiveClick takes no parameter.
        target.onPositiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onNegativeClick'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    view7f090089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNegativeClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NotifyDialog target = this.target;
    // Clearing target before the fields makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.txtTitle = null;
    target.btnPositive = null;
    target.btnNegative = null;

    // Detaching the listeners keeps the views from calling back into a dialog whose bindings are
    // gone.
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
  }
}
