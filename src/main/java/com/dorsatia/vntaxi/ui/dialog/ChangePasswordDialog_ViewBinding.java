/*
 * Connects a ChangePasswordDialog to its inflated view. The constructor fills the three password
 * fields and wires the confirm and cancel buttons to onConfirmClick and onDismiss, keeping each
 * button so unbind can detach its listener. Every lookup is required, so a layout that lacks any
 * of these ids fails here.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ChangePasswordDialog_ViewBinding implements Unbinder {
  private ChangePasswordDialog target;

  private View view7f09013a;

  private View view7f09013b;

  public ChangePasswordDialog_ViewBinding(ChangePasswordDialog target, View source) {
    this.target = target;

    View view;
    target.tv_new_password = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tv_new_password'", AppCompatEditText.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", AppCompatEditText.class);
    target.tv_retype_password = Utils.findRequiredViewAsType(source, R.id.tv_retype_password, "field 'tv_retype_password'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    view7f09013a = view;
    // Debounced, so a quick double tap on confirm does not run validation and the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDismiss'");
    view7f09013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_new_password = null;
    target.tv_password = null;
    target.tv_retype_password = null;

    // Removing the listeners stops the buttons from reaching the dialog after unbinding.
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f09013b.setOnClickListener(null);
    view7f09013b = null;
  }
}
