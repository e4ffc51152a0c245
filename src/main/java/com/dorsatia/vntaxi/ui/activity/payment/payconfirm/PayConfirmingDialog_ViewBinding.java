/*
 * Connects a PayConfirmingDialog to its inflated layout. It fills the message and PIN fields and
 * routes clicks on the back button to onGoBackClick. unbind reverses all of this.
 */
package com.dorsatia.vntaxi.ui.activity.payment.payconfirm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.dorsatia.vntaxi.R;

public class PayConfirmingDialog_ViewBinding implements Unbinder {
  private PayConfirmingDialog target;

  private View btnGoBackView;

  public PayConfirmingDialog_ViewBinding(final PayConfirmingDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at bind time if the id is missing or the view has another type,
    // rather than leaving the field null.
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_back, "method 'onGoBackClick'");
    btnGoBackView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap
    // dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayConfirmingDialog target = this.target;
    // A second unbind call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.pinView = null;

    btnGoBackView.setOnClickListener(null);
    btnGoBackView = null;
  }
}
