/*
 * Binds an EContractActivity to its views. The constructor finds each required id under the source
 * view, assigns it to the matching activity field and routes clicks on the policy row to
 * onPolicyClick through a debounced listener. unbind nulls every field the constructor set, in the
 * same order, detaches the click listener and then lets the base binding clear its own views. The
 * binding must be built after the content view is set, and unbind can succeed only once per
 * instance.
 */
package com.dorsatia.vntaxi.ui.activity.econtract;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class EContractActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private EContractActivity target;

  /**
   * No activity field holds the policy row, so this reference is the only way unbind can reach it
   * to clear its listener.
   */
  private View viewContainerPolicy;

  public EContractActivity_ViewBinding(EContractActivity target) {
    // The decor view covers the whole window, so ids are searched across the full hierarchy, not
    // only the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public EContractActivity_ViewBinding(final EContractActivity target, View source) {
    // The superclass binds its own fields on the same target and source before this class adds the
    // contract fields.
    super(target, source);

    this.target = target;

    // If an id is missing or its view is not a TextView, findRequiredViewAsType throws
    // IllegalStateException naming the quoted field. A layout that drops one of these views
    // therefore fails when it is bound, not on first use.
    target.idTxt = Utils.findRequiredViewAsType(source, R.id.id_txt, "field 'idTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'timeTxt'", TextView.class);
    target.namePartnerTxt = Utils.findRequiredViewAsType(source, R.id.name_partner_txt, "field 'namePartnerTxt'", TextView.class);
    target.addressPartnerTxt = Utils.findRequiredViewAsType(source, R.id.address_partner_txt, "field 'addressPartnerTxt'", TextView.class);
    target.phoneContactTxt = Utils.findRequiredViewAsType(source, R.id.phone_contact_txt, "field 'phoneContactTxt'", TextView.class);
    target.presenterTxt = Utils.findRequiredViewAsType(source, R.id.presenter_txt, "field 'presenterTxt'", TextView.class);
    target.taxIdTxt = Utils.findRequiredViewAsType(source, R.id.tax_id_txt, "field 'taxIdTxt'", TextView.class);
    target.namePassengerTxt = Utils.findRequiredViewAsType(source, R.id.name_passenger_txt, "field 'namePassengerTxt'", TextView.class);
    target.phonePassenger = Utils.findRequiredViewAsType(source, R.id.phone_passenger_txt, "field 'phonePassenger'", TextView.class);
    target.addressPassenger = Utils.findRequiredViewAsType(source, R.id.address_passenger_txt, "field 'addressPassenger'", TextView.class);
    target.taxIdPassengerTxt = Utils.findRequiredViewAsType(source, R.id.tax_id_passenger_txt, "field 'taxIdPassengerTxt'", TextView.class);
    target.nameDriverTxt = Utils.findRequiredViewAsType(source, R.id.name_driver_txt, "field 'nameDriverTxt'", TextView.class);
    target.phoneDriverTxt = Utils.findRequiredViewAsType(source, R.id.phone_driver_txt, "field 'phoneDriverTxt'", TextView.class);
    target.taxiSerialTxt = Utils.findRequiredViewAsType(source, R.id.taxi_serial_txt, "field 'taxiSerialTxt'", TextView.class);
    target.numSeatTxt = Utils.findRequiredViewAsType(source, R.id.num_seat_txt, "field 'numSeatTxt'", TextView.class);
    target.timePickupTxt = Utils.findRequiredViewAsType(source, R.id.time_pick_up_txt, "field 'timePickupTxt'", TextView.class);
    target.timeDropOutTxt = Utils.findRequiredViewAsType(source, R.id.time_drop_out_txt, "field 'timeDropOutTxt'", TextView.class);
    target.fromAddressTxt = Utils.findRequiredViewAsType(source, R.id.from_address_txt, "field 'fromAddressTxt'", TextView.class);
    target.toAddressTxt = Utils.findRequiredViewAsType(source, R.id.to_address_txt, "field 'toAddressTxt'", TextView.class);
    target.pickupAddressTxt = Utils.findRequiredViewAsType(source, R.id.pick_up_address_txt, "field 'pickupAddressTxt'", TextView.class);
    target.dropOutAddressTxt = Utils.findRequiredViewAsType(source, R.id.drop_out_address_txt, "field 'dropOutAddressTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.numPassengerTxt = Utils.findRequiredViewAsType(source, R.id.num_passenger_txt, "field 'numPassengerTxt'", TextView.class);
    target.estimateFeeTxt = Utils.findRequiredViewAsType(source, R.id.estimate_fee_txt, "field 'estimateFeeTxt'", TextView.class);
    target.paymentMethodTxt = Utils.findRequiredViewAsType(source, R.id.payment_method_txt, "field 'paymentMethodTxt'", TextView.class);
    // container is stored as a plain View with no cast, and the activity only hands it to the
    // skeleton library.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    // The quoted text names the handler method rather than a field, and it appears in the same
    // missing-view error.
    viewContainerPolicy = Utils.findRequiredView(source, R.id.container_policy, "method 'onPolicyClick'");
    // The listener captures the final target parameter rather than the field, so it keeps a
    // reference to the activity until unbind removes it.
    viewContainerPolicy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPolicyClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EContractActivity target = this.target;
    // The first unbind sets this.target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard holds even if a later step throws.
    this.target = null;

    // Every field set in the constructor is nulled here, so a new bound field must be added in
    // both places.
    target.idTxt = null;
    target.timeTxt = null;
    target.namePartnerTxt = null;
    target.addressPartnerTxt = null;
    target.phoneContactTxt = null;
    target.presenterTxt = null;
    target.taxIdTxt = null;
    target.namePassengerTxt = null;
    target.phonePassenger = null;
    target.addressPassenger = null;
    target.taxIdPassengerTxt = null;
    target.nameDriverTxt = null;
    target.phoneDriverTxt = null;
    target.taxiSerialTxt = null;
    target.numSeatTxt = null;
    target.timePickupTxt = null;
    target.timeDropOutTxt = null;
    target.fromAddressTxt = null;
    target.toAddressTxt = null;
    target.pickupAddressTxt = null;
    target.dropOutAddressTxt = null;
    target.distanceTxt = null;
    target.numPassengerTxt = null;
    target.estimateFeeTxt = null;
    target.paymentMethodTxt = null;
    target.container = null;

    // The listener is removed before the reference is dropped, so later clicks on the row no
    // longer reach the unbound activity.
    viewContainerPolicy.setOnClickListener(null);
    viewContainerPolicy = null;

    // Subclass state is cleared first and the base binding last.
    super.unbind();
  }
}
