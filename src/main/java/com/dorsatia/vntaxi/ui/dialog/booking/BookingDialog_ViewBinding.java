/*
 * Binds the booking dialog's four TextViews and attaches debounced click handlers to the close
 * button, the date-time edit view and the booking button, routing them to onCloseView,
 * editDateTimeBookingClick and bookingClick. Each required lookup throws if the id is missing or
 * the view has the wrong type. unbind nulls the dialog's fields, detaches the three listeners,
 * clears the stored views, and throws if called a second time.
 */
package com.dorsatia.vntaxi.ui.dialog.booking;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class BookingDialog_ViewBinding implements Unbinder {
  private BookingDialog target;

  /**
   * Each of these three fields keeps one clicked view, so unbind can remove its listener.
   */
  private View view2131296413;

  private View view2131296572;

  private View view2131296409;

  @UiThread
  public BookingDialog_ViewBinding(BookingDialog target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    target.addressBookingTxt = Utils.findRequiredViewAsType(source, R.id.txt_address_booking, "field 'addressBookingTxt'", TextView.class);
    target.serviceBookingTxt = Utils.findRequiredViewAsType(source, R.id.txt_service_booking, "field 'serviceBookingTxt'", TextView.class);
    target.timeBookingTxt = Utils.findRequiredViewAsType(source, R.id.txt_time_booking, "field 'timeBookingTxt'", TextView.class);
    target.noticeTxt = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'noticeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseView'");
    view2131296413 = view;
    // Debouncing stops a rapid double tap from running onCloseView twice and stacking two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_datetime_booking, "method 'editDateTimeBookingClick'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDateTimeBookingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_booking, "method 'bookingClick'");
    view2131296409 = view;
    // For the booking button, the debounce keeps a fast double tap from sending two booking
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookingClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.addressBookingTxt = null;
    target.serviceBookingTxt = null;
    target.timeBookingTxt = null;
    target.noticeTxt = null;

    // Removing the listeners releases the anonymous classes that hold the dialog.
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
  }
}
