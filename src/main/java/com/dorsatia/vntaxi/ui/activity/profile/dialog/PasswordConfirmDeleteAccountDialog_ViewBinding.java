/*
 * Wires the deletion dialog's views from an inflated layout. It looks up the required password
 * field and two buttons, stores the field on the dialog, and routes button taps through debouncing
 * listeners to onDismiss and onConfirm. unbind reverses all of this and may run only once.
 */
package com.dorsatia.vntaxi.ui.activity.profile.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class PasswordConfirmDeleteAccountDialog_ViewBinding implements Unbinder {
  private PasswordConfirmDeleteAccountDialog target;

  private View view2131296377;

  private View view2131296374;

  public PasswordConfirmDeleteAccountDialog_ViewBinding(final PasswordConfirmDeleteAccountDialog target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field or method when the id is missing from
    // the layout, so a layout change shows up at bind time.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onDismiss'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onConfirm'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordConfirmDeleteAccountDialog target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPassword = null;

    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
