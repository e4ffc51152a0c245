/*
 * Attaches PayByQrActivity's annotated view fields and its three click handlers (pay, go back,
 * change payment) to views under a source view, on top of the bindings made by
 * BaseSingleActivity_ViewBinding. unbind reverses this. The one-argument constructor uses the
 * activity window's decor view as the source. Each clickable view is kept in a field so its
 * listener can be removed later. Every lookup is required, so a layout lacking any of these ids
 * makes construction fail.
 */
package com.dorsatia.vntaxi.ui.activity.payment.pay.qr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class PayByQrActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private PayByQrActivity target;

  /**
   * The three view fields hold the pay, go back and change-payment buttons for listener removal in
   * unbind.
   */
  private View view2131296396;

  private View view2131296389;

  private View view2131296379;

  public PayByQrActivity_ViewBinding(PayByQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayByQrActivity_ViewBinding(final PayByQrActivity target, View source) {
    // The base bindings are made first, then this class's fields.
    super(target, source);

    this.target = target;

    View view;
    target.viewPayStatus = Utils.findRequiredView(source, R.id.viewPayStatus, "field 'viewPayStatus'");
    target.txtTripId = Utils.findRequiredViewAsType(source, R.id.txtTripId, "field 'txtTripId'", TextView.class);
    target.txtFeeOfTrip = Utils.findRequiredViewAsType(source, R.id.txtFeeOfTrip, "field 'txtFeeOfTrip'", TextView.class);
    target.txtPromoDiscount = Utils.findRequiredViewAsType(source, R.id.txtPromoDiscount, "field 'txtPromoDiscount'", TextView.class);
    target.txtSurchargeFee = Utils.findRequiredViewAsType(source, R.id.txtSurchargeFee, "field 'txtSurchargeFee'", TextView.class);
    target.txtFinalFee = Utils.findRequiredViewAsType(source, R.id.txtFinalFee, "field 'txtFinalFee'", TextView.class);
    target.txtPaymentMethod = Utils.findRequiredViewAsType(source, R.id.txtPaymentMethod, "field 'txtPaymentMethod'", TextView.class);
    // btnPay is both a field and a click target, so one lookup serves both. castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onPayClick'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
    target.wrapPromo = Utils.findRequiredView(source, R.id.wrapPromo, "field 'wrapPromo'");
    target.wrapVoucher = Utils.findRequiredView(source, R.id.wrapVoucher, "field 'wrapVoucher'");
    target.txtVoucher = Utils.findRequiredViewAsType(source, R.id.txtVoucher, "field 'txtVoucher'", TextView.class);
    // btnGoBack is bound as a plain View field and also receives onGoBackClick.
    view = Utils.findRequiredView(source, R.id.btnGoBack, "field 'btnGoBack' and method 'onGoBackClick'");
    target.btnGoBack = view;
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClick(p0);
      }
    });
    // btnChangePayment only gets a click handler. The activity reaches it through findViewById.
    view = Utils.findRequiredView(source, R.id.btnChangePayment, "method 'onChangePaymentClick'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePaymentClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayByQrActivity target = this.target;
    // A second unbind throws. target is nulled first so fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPayStatus = null;
    target.txtTripId = null;
    target.txtFeeOfTrip = null;
    target.txtPromoDiscount = null;
    target.txtSurchargeFee = null;
    target.txtFinalFee = null;
    target.txtPaymentMethod = null;
    target.btnPay = null;
    target.wrapPromo = null;
    target.wrapVoucher = null;
    target.txtVoucher = null;
    target.btnGoBack = null;

    // Removing each listener drops its reference to the activity.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;

    // The base bindings are released last, after this class's fields and listeners.
    super.unbind();
  }
}
