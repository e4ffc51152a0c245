/*
 * Tells the user that a booking timed out, showing a time supplied at creation, and offers two
 * buttons. newInstance stores the time in the fragment arguments, and onViewCreated reads it back
 * and formats both the message and the booking button label with it. Each button notifies an
 * optional listener and then dismisses the dialog.
 */
package com.dorsatia.vntaxi.ui.dialog.timeoutbooking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class TimeOutBookingDialog extends BaseDialogFragment {
    /**
     * Bundle key under which newInstance stores the time and onViewCreated reads it.
     */
    private static final String ARG_TIME = "ARG_TIME";
    @BindView(R.id.message_txt)
    TextView messageTxt;
    @BindView(R.id.booking_at_time_btn)
    Button bookingBtn;

    @Override
    public int layout() {
        return R.layout.dialog_time_out_booking;
    }

    public static TimeOutBookingDialog newInstance(String arrivalTime) {
        Bundle args = new Bundle();
        // Fragment arguments are kept when the system recreates the fragment, so the time survives
        // recreation.
        args.putString(ARG_TIME, arrivalTime);
        TimeOutBookingDialog frag = new TimeOutBookingDialog();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Stored only in this field, unlike the time, so it is not part of the fragment's arguments.
     */
    private OnTimeOutBookingListener onTimeOutBookingListener;
    private String mTime;

    /**
     * Returns this so the listener can be set while chaining from newInstance.
     */
    public TimeOutBookingDialog setOnTimeOutBookingListener(OnTimeOutBookingListener onTimeOutBookingListener) {
        this.onTimeOutBookingListener = onTimeOutBookingListener;
        return this;
    }

    @OnClick(R.id.booking_at_time_btn)
    public void bookingAtTimeClick(View v) {
        if (onTimeOutBookingListener != null) onTimeOutBookingListener.onBooking();
        // Allowing state loss lets the dismiss run even after the host has saved its state,
        // instead of throwing.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_dismiss)
    public void onDismissClick(View v) {
        if (onTimeOutBookingListener != null) onTimeOutBookingListener.onDismiss();
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // Requires creation through newInstance; otherwise getArguments() returns null and this
        // line throws.
        mTime = getArguments().getString(ARG_TIME);
        // The same time fills the placeholder in both the message and the button text.
        messageTxt.setText(getString(R.string.message_time_out_booking, mTime));
        bookingBtn.setText(getString(R.string.title_button_select_other_time, mTime));
    }

    public interface OnTimeOutBookingListener {
        void onBooking();

        void onDismiss();
    }
}
