/*
 * ButterKnife binding for PinConfirmDialog. The constructor finds the PIN view and the error text,
 * and wires the back and forgot-PIN buttons to the dialog's click methods. unbind reverses all of
 * this.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.pinconfirm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.dorsatia.vntaxi.R;

public class PinConfirmDialog_ViewBinding implements Unbinder {
  private PinConfirmDialog target;

  private View viewBtnGoBack;

  private View viewTxtPinForgot;

  public PinConfirmDialog_ViewBinding(final PinConfirmDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails immediately if the layout lacks the id, instead of leaving a null
    // field to fail later.
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
    target.txtErrorPinCode = Utils.findRequiredView(source, R.id.txtErrorPinCode, "field 'txtErrorPinCode'");
    view = Utils.findRequiredView(source, R.id.btnGoBack, "method 'onGoBackClick'");
    viewBtnGoBack = view;
    // Debouncing drops rapid repeat taps, so one burst of clicks triggers a single dismiss or OTP
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPinForgot, "method 'onForgetPinClick'");
    viewTxtPinForgot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgetPinClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PinConfirmDialog target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.txtErrorPinCode = null;

    // Click listeners are removed as well, so the views no longer hold references back to the
    // dialog.
    viewBtnGoBack.setOnClickListener(null);
    viewBtnGoBack = null;
    viewTxtPinForgot.setOnClickListener(null);
    viewTxtPinForgot = null;
  }
}
