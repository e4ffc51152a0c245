/*
 * Binds HeaderView's title TextView from the inflated header row and clears it again on unbind.
 */
package com.dorsatia.vntaxi.ui.activity.payment.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class PaymentMethodAdapter$HeaderView_ViewBinding implements Unbinder {
  private PaymentMethodAdapter.HeaderView target;

  public PaymentMethodAdapter$HeaderView_ViewBinding(PaymentMethodAdapter.HeaderView target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a TextView.
    target.txtHeaderTitlePayment = Utils.findRequiredViewAsType(source, R.id.txt_header_title_payment_method, "field 'txtHeaderTitlePayment'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodAdapter.HeaderView target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeaderTitlePayment = null;
  }
}
