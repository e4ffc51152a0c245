/*
 * Binds PaymentSelectionListActivity's payment-method list and empty-message view by id once the
 * base class has bound its own views. unbind clears both and then hands over to the base unbind.
 * Because target is nulled on the first unbind, a second call throws.
 */
package com.dorsatia.vntaxi.ui.activity.payment.paymentselectlist;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class PaymentSelectionListActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private PaymentSelectionListActivity target;

  @UiThread
  public PaymentSelectionListActivity_ViewBinding(PaymentSelectionListActivity target) {
    // With only the activity given, its window's decor view is the root where the ids are looked
    // up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSelectionListActivity_ViewBinding(PaymentSelectionListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rcvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.rcv_payment_method, "field 'rcvPaymentMethod'", RecyclerView.class);
    target.messageEmptyView = Utils.findRequiredView(source, R.id.txt_message_empty, "field 'messageEmptyView'");
  }

  @Override
  public void unbind() {
    PaymentSelectionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPaymentMethod = null;
    target.messageEmptyView = null;

    super.unbind();
  }
}
