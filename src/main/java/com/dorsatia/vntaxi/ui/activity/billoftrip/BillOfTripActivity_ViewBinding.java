/*
 * Connects BillOfTripActivity's annotated fields and its back-button handler to the views in its
 * layout. The constructor looks up each id in the source view and fails if a required view is
 * missing or has the wrong type. It also wires btnBack to onBackClick through a debouncing
 * listener. unbind reverses this: it clears every field, detaches the click listener and then lets
 * the base binding drop its own references. A second unbind throws, because target is nulled on
 * the first call.
 */
package com.dorsatia.vntaxi.ui.activity.billoftrip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class BillOfTripActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  /**
   * Activity whose fields are filled in; it is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private BillOfTripActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View btnBackView;

  public BillOfTripActivity_ViewBinding(BillOfTripActivity target) {
    // With no explicit source view, lookups search the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BillOfTripActivity_ViewBinding(final BillOfTripActivity target, View source) {
    // The base binding runs first, so the BaseSingleActivity fields are bound before this class's
    // own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is absent or the view cannot
    // be cast to the given type.
    target.tripFeeTxt = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'tripFeeTxt'", TextView.class);
    target.wrapPromoView = Utils.findRequiredView(source, R.id.wrap_promo_view, "field 'wrapPromoView'");
    target.titlePromo = Utils.findRequiredView(source, R.id.txt_promo_title, "field 'titlePromo'");
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'distanceTxt'", TextView.class);
    target.durationWaitingTimeTxt = Utils.findRequiredViewAsType(source, R.id.txt_time_waiting, "field 'durationWaitingTimeTxt'", TextView.class);
    target.timeWaitingFeeTxt = Utils.findRequiredViewAsType(source, R.id.txt_time_waiting_fee, "field 'timeWaitingFeeTxt'", TextView.class);
    target.promoCodeTxt = Utils.findRequiredViewAsType(source, R.id.txt_promo_code, "field 'promoCodeTxt'", TextView.class);
    target.promoDiscountTxt = Utils.findRequiredViewAsType(source, R.id.txt_promo_discount, "field 'promoDiscountTxt'", TextView.class);
    target.surchargeFeeTxt = Utils.findRequiredViewAsType(source, R.id.txt_surcharge_fee, "field 'surchargeFeeTxt'", TextView.class);
    target.txtVoucher = Utils.findRequiredViewAsType(source, R.id.txtVoucher, "field 'txtVoucher'", TextView.class);
    target.finalMoneyTxt = Utils.findRequiredViewAsType(source, R.id.txt_final_payment, "field 'finalMoneyTxt'", TextView.class);
    target.paymentMethodNameTxt = Utils.findRequiredViewAsType(source, R.id.txt_payment_method, "field 'paymentMethodNameTxt'", TextView.class);
    target.txtPaymentStatus = Utils.findRequiredViewAsType(source, R.id.txt_payment_status, "field 'txtPaymentStatus'", TextView.class);
    target.surchargeWrapper = Utils.findRequiredView(source, R.id.surchargeWrapper, "field 'surchargeWrapper'");
    target.waitingTimeWrapper = Utils.findRequiredView(source, R.id.watingTimeWrapper, "field 'waitingTimeWrapper'");
    target.voucherWrapper = Utils.findRequiredView(source, R.id.voucherWrapper, "field 'voucherWrapper'");
    target.ivPaymentType = Utils.findRequiredViewAsType(source, R.id.ivPaymentType, "field 'ivPaymentType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    btnBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillOfTripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call stops at the check above.
    this.target = null;

    target.tripFeeTxt = null;
    target.wrapPromoView = null;
    target.titlePromo = null;
    target.distanceTxt = null;
    target.durationWaitingTimeTxt = null;
    target.timeWaitingFeeTxt = null;
    target.promoCodeTxt = null;
    target.promoDiscountTxt = null;
    target.surchargeFeeTxt = null;
    target.txtVoucher = null;
    target.finalMoneyTxt = null;
    target.paymentMethodNameTxt = null;
    target.txtPaymentStatus = null;
    target.surchargeWrapper = null;
    target.waitingTimeWrapper = null;
    target.voucherWrapper = null;
    target.ivPaymentType = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The base unbind runs last, after this class has released its own references.
    super.unbind();
  }
}
