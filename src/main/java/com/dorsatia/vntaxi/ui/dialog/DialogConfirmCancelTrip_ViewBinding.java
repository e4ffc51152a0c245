/*
 * Wires DialogConfirmCancelTrip's OK and dismiss buttons to onOkClick and onDismissClick through
 * debouncing listeners. Both views are kept so unbind can remove the listeners, and the dialog has
 * no view fields to fill.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class DialogConfirmCancelTrip_ViewBinding implements Unbinder {
  private DialogConfirmCancelTrip target;

  private View view2131296416;

  private View view2131296425;

  public DialogConfirmCancelTrip_ViewBinding(DialogConfirmCancelTrip target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btn_ok; the quoted text names the method in the error.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismissClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogConfirmCancelTrip target = this.target;
    // A second unbind throws here instead of reaching the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
