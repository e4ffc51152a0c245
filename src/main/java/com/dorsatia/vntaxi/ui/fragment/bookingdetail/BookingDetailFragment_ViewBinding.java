/*
 * Wires the booking-detail fragment to its layout: each labelled field is looked up by id and
 * assigned, and the cancel button gets a click listener that calls onCancelTripClick. The button
 * is kept in a field so that unbind can detach its listener. Unbind nulls every view field and can
 * run only once.
 */
package com.dorsatia.vntaxi.ui.fragment.bookingdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class BookingDetailFragment_ViewBinding implements Unbinder {
  private BookingDetailFragment target;

  private View btnCancelTrip;

  public BookingDetailFragment_ViewBinding(BookingDetailFragment target, View source) {
    this.target = target;

    target.addressBookingTxt = Utils.findRequiredViewAsType(source, R.id.txt_address_booking, "field 'addressBookingTxt'", TextView.class);
    target.serviceBookingTxt = Utils.findRequiredViewAsType(source, R.id.txt_service_booking, "field 'serviceBookingTxt'", TextView.class);
    target.timeBookingTxt = Utils.findRequiredViewAsType(source, R.id.txt_time_booking, "field 'timeBookingTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'statusTxt'", TextView.class);
    target.noticeTxt = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'noticeTxt'", TextView.class);
    target.noticeWrap = Utils.findRequiredView(source, R.id.wrap_note, "field 'noticeWrap'");
    target.btnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    // The description names the handler method, so an error for a missing view points at it.
    View view = Utils.findRequiredView(source, R.id.btn_cancel_trip, "method 'onCancelTripClick'");
    btnCancelTrip = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so one burst of taps opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelTripClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BookingDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressBookingTxt = null;
    target.serviceBookingTxt = null;
    target.timeBookingTxt = null;
    target.statusTxt = null;
    target.noticeTxt = null;
    target.noticeWrap = null;
    target.btnClose = null;

    // Detaching the listener stops a later click from calling into the unbound fragment.
    btnCancelTrip.setOnClickListener(null);
    btnCancelTrip = null;
  }
}
