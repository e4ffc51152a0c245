/*
 * Wires TripDetailActivity's views and click handlers from the inflated layout and undoes them on
 * unbind. The constructor looks up each view by id and assigns it into the activity's
 * package-visible fields, and for each clickable view it installs a listener that forwards to the
 * matching activity method. The views carrying listeners are kept in fields so unbind can detach
 * them; unbind then nulls every field and hands off to the base binding.
 */
package com.dorsatia.vntaxi.ui.activity.tripstate.tripdetail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class TripDetailActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private TripDetailActivity target;

  /**
   * Each holds a view that got a click listener and is kept only so unbind can remove that
   * listener.
   */
  private View btnPayView;
  private View eContractView;
  private View callDriverView;
  private View cancelView;
  private View backView;

  public TripDetailActivity_ViewBinding(TripDetailActivity target) {
    // Without an explicit root, lookups start at the window's decor view, covering the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public TripDetailActivity_ViewBinding(final TripDetailActivity target, View source) {
    // The base binding handles the views of the inherited screen before the trip views below are
    // bound.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw IllegalStateException when the id is missing or the view has another
    // type; the quoted description names the field in that message.
    target.tripIdTxt = Utils.findRequiredViewAsType(source, R.id.tripIdTxt, "field 'tripIdTxt'", TextView.class);
    target.pickupAddressTxt = Utils.findRequiredViewAsType(source, R.id.pickupAddressTxt, "field 'pickupAddressTxt'", TextView.class);
    target.dropoutAddressTxt = Utils.findRequiredViewAsType(source, R.id.dropOutAddressTxt, "field 'dropoutAddressTxt'", TextView.class);
    target.timePickupTxt = Utils.findRequiredViewAsType(source, R.id.timePickupTxt, "field 'timePickupTxt'", TextView.class);
    target.timeOutTxt = Utils.findRequiredViewAsType(source, R.id.timeOutTxt, "field 'timeOutTxt'", TextView.class);
    target.taxiTypeTxt = Utils.findRequiredViewAsType(source, R.id.taxiTypeTxt, "field 'taxiTypeTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distanceTxt, "field 'distanceTxt'", TextView.class);
    target.wrapDriverView = Utils.findRequiredView(source, R.id.wrapDriverView, "field 'wrapDriverView'");
    target.driverInfoWrap = Utils.findRequiredView(source, R.id.driverInfoWrap, "field 'driverInfoWrap'");
    target.driverAvatarIv = Utils.findRequiredViewAsType(source, R.id.driverAvatarIv, "field 'driverAvatarIv'", CircleImageView.class);
    target.nameDriverTxt = Utils.findRequiredViewAsType(source, R.id.nameDriverTxt, "field 'nameDriverTxt'", TextView.class);
    target.serialTaxiTxt = Utils.findRequiredViewAsType(source, R.id.serialTaxiTxt, "field 'serialTaxiTxt'", TextView.class);
    target.paymentWrap = Utils.findRequiredView(source, R.id.paymentWrap, "field 'paymentWrap'");
    target.paymentDetailWrap = Utils.findRequiredView(source, R.id.paymentDetailWrap, "field 'paymentDetailWrap'");
    target.tripFeeWrap = Utils.findRequiredView(source, R.id.tripFeeWrap, "field 'tripFeeWrap'");
    // tripFeeTxt is the only optional lookup: if the layout lacks the id, the field becomes null
    // instead of failing.
    target.tripFeeTxt = Utils.findOptionalViewAsType(source, R.id.tripFeeTxt, "field 'tripFeeTxt'", TextView.class);
    target.promoWrap = Utils.findRequiredView(source, R.id.promoWrap, "field 'promoWrap'");
    target.promoTxt = Utils.findRequiredViewAsType(source, R.id.promoTxt, "field 'promoTxt'", TextView.class);
    target.promoDescriptionTxt = Utils.findRequiredViewAsType(source, R.id.promoCodeTxt, "field 'promoDescriptionTxt'", TextView.class);
    target.finalFeeTxt = Utils.findRequiredViewAsType(source, R.id.finalFeeTxt, "field 'finalFeeTxt'", TextView.class);
    target.txtPaymentMethod = Utils.findRequiredViewAsType(source, R.id.txt_payment_method, "field 'txtPaymentMethod'", TextView.class);
    target.txtPayStatus = Utils.findRequiredView(source, R.id.txt_status_pay, "field 'txtPayStatus'");
    target.txtPassengerPayed = Utils.findRequiredViewAsType(source, R.id.txt_passenger_pay, "field 'txtPassengerPayed'", TextView.class);
    // The pay button is both a field and a click target, so one lookup serves both and is then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.payBtn, "field 'btnPay' and method 'onPayClick'");
    target.btnPay = Utils.castView(view, R.id.payBtn, "field 'btnPay'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread's next
    // pass, so a fast double tap opens the payment screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
    target.wrapPayStatus = Utils.findRequiredView(source, R.id.wrap_pay_status, "field 'wrapPayStatus'");
    // The e-contract container is stored as a plain View and also receives the click.
    view = Utils.findRequiredView(source, R.id.container_econtract, "field 'eContractContainer' and method 'onEcontractClick'");
    target.eContractContainer = view;
    eContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEcontractClick(p0);
      }
    });
    // Call, cancel and back buttons are only click targets, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.callDriverBtn, "method 'onCallDriverClick'");
    callDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallDriverClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goBackBtn, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TripDetailActivity target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding none of its views after unbinding.
    target.tripIdTxt = null;
    target.pickupAddressTxt = null;
    target.dropoutAddressTxt = null;
    target.timePickupTxt = null;
    target.timeOutTxt = null;
    target.taxiTypeTxt = null;
    target.distanceTxt = null;
    target.wrapDriverView = null;
    target.driverInfoWrap = null;
    target.driverAvatarIv = null;
    target.nameDriverTxt = null;
    target.serialTaxiTxt = null;
    target.paymentWrap = null;
    target.paymentDetailWrap = null;
    target.tripFeeWrap = null;
    target.tripFeeTxt = null;
    target.promoWrap = null;
    target.promoTxt = null;
    target.promoDescriptionTxt = null;
    target.finalFeeTxt = null;
    target.txtPaymentMethod = null;
    target.txtPayStatus = null;
    target.txtPassengerPayed = null;
    target.btnPay = null;
    target.wrapPayStatus = null;
    target.eContractContainer = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    eContractView.setOnClickListener(null);
    eContractView = null;
    callDriverView.setOnClickListener(null);
    callDriverView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
