/*
 * Binds PaymentInputActivity fields and click handlers on top of the base activity binding. It
 * wires the pay button and the change-method text to their handlers. unbind clears this class's
 * fields before delegating to the base class.
 */
package com.dorsatia.vntaxi.ui.activity.payment.paymentinputform;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class PaymentInputActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private PaymentInputActivity target;

  private View btnPayView;

  private View txtChangedMethodView;

  public PaymentInputActivity_ViewBinding(PaymentInputActivity target) {
    // Binding against the decor view lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentInputActivity_ViewBinding(final PaymentInputActivity target, View source) {
    // The base binding runs first, so fields declared in the base activity are set before these.
    super(target, source);

    this.target = target;

    View view;
    // An optional lookup leaves txtTripFee null instead of throwing when the id is absent.
    target.txtTripFee = Utils.findOptionalViewAsType(source, R.id.txt_trip_fee, "field 'txtTripFee'", TextView.class);
    target.editInputMoney = Utils.findRequiredViewAsType(source, R.id.edit_input_money, "field 'editInputMoney'", EditText.class);
    target.txtInputError = Utils.findRequiredViewAsType(source, R.id.txt_input_error, "field 'txtInputError'", TextView.class);
    // Bound as a plain View, since only its visibility is changed.
    target.wrapPaymentMethodSelection = Utils.findRequiredView(source, R.id.wrap_payment_method_selection, "field 'wrapPaymentMethodSelection'");
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPayClick'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
    // The reused view variable now holds the change-method text. It opens the card picker through
    // the debouncing listener.
    view = Utils.findRequiredView(source, R.id.txt_changed_method, "method 'onChangedMethodClick'");
    txtChangedMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangedMethodClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTripFee = null;
    target.editInputMoney = null;
    target.txtInputError = null;
    target.wrapPaymentMethodSelection = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
    txtChangedMethodView.setOnClickListener(null);
    txtChangedMethodView = null;

    // Called last, so the base binding is released after this class's own fields and listeners.
    super.unbind();
  }
}
