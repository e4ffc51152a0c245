/*
 * Tells the user a trip was booked and names the booking time. The factory stores the time in
 * milliseconds, the view-created hook formats it into the title, and the positive button notifies
 * the optional listener and then closes the dialog. It extends the base class from the core
 * package, not the one in this package.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BookingSuccessDialog extends com.dorsatia.vntaxi.core.BaseDialogFragment {

    @BindView(R.id.title_txt)
    TextView titleTxt;

    OnDismissListener onDismissListener;

    private static final String ARG_TIME = "ARG_TIME";

    public static BookingSuccessDialog newInstance(long time) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_TIME, time);
        BookingSuccessDialog dialog = new BookingSuccessDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreateView() {
        setCancelable(false);
    }

    @Override
    public void onViewCreated() {
        // A missing argument reads as 0, the start of the epoch. The time appears in the default
        // time zone as 24-hour time, then day-month-year.
        long time = getArguments().getLong(ARG_TIME);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("HH:mm dd-MM-yyyy");
        String t = df.format(calendar.getTime());
        String title = String.format(getString(R.string.title_booking_trip_success), t);
        titleTxt.setText(title);
    }

    @Override
    public int layout() {
        return R.layout.dialog_booking_success_notify;
    }

    @OnClick(R.id.btn_positive)
    public void onPositiveClick(View v) {
        if (onDismissListener != null)
            onDismissListener.onDismiss();
        // Dismissing with state loss allowed keeps a tap after the activity's state save from
        // throwing.
        dismissAllowingStateLoss();
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public BookingSuccessDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
