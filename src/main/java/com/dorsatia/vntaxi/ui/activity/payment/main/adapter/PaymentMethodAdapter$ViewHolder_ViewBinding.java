/*
 * Binds ViewHolder's primary-label and card-number TextViews and its payment icon ImageView from a
 * card row, and nulls them on unbind.
 */
package com.dorsatia.vntaxi.ui.activity.payment.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class PaymentMethodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodAdapter.ViewHolder target;

  public PaymentMethodAdapter$ViewHolder_ViewBinding(PaymentMethodAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so a layout
    // mismatch shows up as soon as the holder is created.
    target.txtPrimary = Utils.findRequiredViewAsType(source, R.id.txt_primary_payment_method, "field 'txtPrimary'", TextView.class);
    target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txtCardNumber'", TextView.class);
    target.ivIconPayment = Utils.findRequiredViewAsType(source, R.id.iv_icon_payment, "field 'ivIconPayment'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrimary = null;
    target.txtCardNumber = null;
    target.ivIconPayment = null;
  }
}
