/*
 * Wires TimeOutBookingDialog to its inflated view. The constructor assigns the message text and
 * the booking button, and attaches debouncing click listeners that forward the clicked view to the
 * dialog's two handlers. unbind clears the fields and listeners and throws if called twice.
 */
package com.dorsatia.vntaxi.ui.dialog.timeoutbooking;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class TimeOutBookingDialog_ViewBinding implements Unbinder {
    private TimeOutBookingDialog target;

    private View view7f09006c;

    private View view7f0900a0;

    public TimeOutBookingDialog_ViewBinding(final TimeOutBookingDialog target, View source) {
        this.target = target;

        View view;
        target.messageTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxt'", TextView.class);
        // One lookup serves both the bookingBtn field and its click handler.
        view = Utils.findRequiredView(source, R.id.booking_at_time_btn, "field 'bookingBtn' and method 'bookingAtTimeClick'");
        // castView fails if the view with this id is not a Button.
        target.bookingBtn = Utils.castView(view, R.id.booking_at_time_btn, "field 'bookingBtn'", Button.class);
        view7f09006c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because the handler takes a View parameter.
                target.bookingAtTimeClick(p0);
            }
        });
        // The dismiss button has a click handler but no field, so only its listener is stored.
        view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismissClick'");
        view7f0900a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDismissClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TimeOutBookingDialog target = this.target;
        // target doubles as the bound flag, and a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTxt = null;
        target.bookingBtn = null;

        // Removing the listeners stops clicks from reaching a dialog that is no longer bound.
        view7f09006c.setOnClickListener(null);
        view7f09006c = null;
        view7f0900a0.setOnClickListener(null);
        view7f0900a0 = null;
    }
}
