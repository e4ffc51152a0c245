/*
 * Attaches a debouncing click listener on btn_confirm that calls
 * DialogConfirmNewPassword.onConfirmClick. It holds the view so unbind can detach it, and unbind
 * throws if called twice.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class DialogConfirmNewPassword_ViewBinding implements Unbinder {
  private DialogConfirmNewPassword target;

  private View view2131296414;

  public DialogConfirmNewPassword_ViewBinding(DialogConfirmNewPassword target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btn_confirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogConfirmNewPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener drops its reference to the dialog.
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
