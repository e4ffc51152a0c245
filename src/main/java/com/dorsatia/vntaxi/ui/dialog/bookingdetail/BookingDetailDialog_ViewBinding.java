/*
 * Binds the booking detail dialog's fields to views found by id in the given root. It routes
 * clicks on the close and cancel-trip buttons to the dialog's handlers through debouncing
 * listeners. Each lookup is required, so a layout missing one of these ids fails at bind time.
 * unbind reverses all of this, once.
 */
package com.dorsatia.vntaxi.ui.dialog.bookingdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class BookingDetailDialog_ViewBinding implements Unbinder {
  private BookingDetailDialog target;

  private View view7f09009d;

  private View view7f09009c;

  public BookingDetailDialog_ViewBinding(final BookingDetailDialog target, View source) {
    this.target = target;

    View view;
    target.addressBookingTxt = Utils.findRequiredViewAsType(source, R.id.txt_address_booking, "field 'addressBookingTxt'", TextView.class);
    target.serviceBookingTxt = Utils.findRequiredViewAsType(source, R.id.txt_service_booking, "field 'serviceBookingTxt'", TextView.class);
    target.timeBookingTxt = Utils.findRequiredViewAsType(source, R.id.txt_time_booking, "field 'timeBookingTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'statusTxt'", TextView.class);
    target.noticeTxt = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'noticeTxt'", TextView.class);
    target.noticeWrap = Utils.findRequiredView(source, R.id.wrap_note, "field 'noticeWrap'");
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onCloseView'");
    target.btnClose = view;
    // Kept so unbind can detach the close button's click listener.
    view7f09009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseView(clicked);
      }
    });
    // The cancel-trip button has no field in the dialog; it is found only to attach its handler.
    view = Utils.findRequiredView(source, R.id.btn_cancel_trip, "method 'onCancelTripClick'");
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelTripClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BookingDetailDialog target = this.target;
    // A second unbind is an error, and clearing target first is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressBookingTxt = null;
    target.serviceBookingTxt = null;
    target.timeBookingTxt = null;
    target.statusTxt = null;
    target.noticeTxt = null;
    target.noticeWrap = null;
    target.btnClose = null;

    // Removing the listeners stops the released views from calling back into the dialog after
    // unbind.
    view7f09009d.setOnClickListener(null);
    view7f09009d = null;
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
  }
}
