/*
 * Collects a booking time for a fixed address and taxi service, hands the booking to the presenter
 * and reports the outcome. On view creation it fills the address and service labels and opens a
 * date picker; the chosen day opens a time picker, and the picked hour and minute are merged into
 * currentTime and shown. The booking button sends currentTime and the notice text only when the
 * time is more than 30 minutes ahead. Otherwise it reopens the picker, or offers a time 15 minutes
 * later through a timeout dialog. Success from the presenter closes the dialog and notifies the
 * listener.
 */
package com.dorsatia.vntaxi.ui.dialog.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.TaxiType;
import com.dorsatia.vntaxi.ui.dialog.DateSelectorDialog;
import com.dorsatia.vntaxi.ui.dialog.TimeSelectorDialog;
import com.dorsatia.vntaxi.ui.dialog.common.ConfirmDismissDialog;
import com.dorsatia.vntaxi.ui.dialog.timeoutbooking.TimeOutBookingDialog;
import com.dorsatia.vntaxi.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class BookingDialog extends BaseDialogFragment<BookingDialogPresenter> implements BookingDialogContract.View {
    public static final String ARG_ADDRESS = "ARG_ADDRESS";
    public static final String ARG_SERVICE_NAME = "ARG_SERVICE_NAME";
    public static final String ARG_SERVICE_TYPE = "ARG_SERVICE_TYPE";
    public static final String ARG_PARTNER = "ARG_PARTNER";
    public static final String TAG_DLG_TIME_PICKER = "TAG_DLG_TIME_PICKER";
    public static final String TAG_DLG_DATE_PICKER = "TAG_DLG_DATE_PICKER";
    /**
     * Also used to tell whether a timeout dialog is already attached, which decides whether
     * currentTime is pushed forward.
     */
    private static final String TAG_DLG_TIME_OUT_DLG = "TAG_DLG_TIME_OUT_DLG";
    private static final String ARG_AF_TRANSACTION = "AG_AF_TRANSACTION";

    @BindView(R.id.txt_address_booking)
    TextView addressBookingTxt;
    @BindView(R.id.txt_service_booking)
    TextView serviceBookingTxt;
    @BindView(R.id.txt_time_booking)
    TextView timeBookingTxt;
    @BindView(R.id.txt_notice)
    TextView noticeTxt;
    /**
     * Filled from the arguments in updateCreatedView; the presenter reads the same keys on its
     * own.
     */
    private String serviceName;
    private Address address;
    //current time booking (millisecond) default value is -1
    private long currentTime = -1;
    /**
     * Optional; bookingSuccess checks it for null before calling it.
     */
    DialogBookingListener listener;

    public interface DialogBookingListener {
        void onSuccess(String bookingId, String taxiNo, long startAtTime);

        void onFailed(String reason);
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public BookingDialog setBookingListener(DialogBookingListener listener) {
        this.listener = listener;
        return this;
    }

    public BookingDialog() {
    }

    /**
     * Only the service name and id are stored, not the TaxiType itself; the address goes in as a
     * Parcelable under ARG_ADDRESS, the same key the presenter's initialize reads.
     */
    public static BookingDialog newInstance(@NonNull Address address, @NonNull TaxiType serviceType) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ADDRESS, address);
        args.putString(ARG_SERVICE_NAME, serviceType.getNameService());
        args.putString(ARG_SERVICE_TYPE, serviceType.getId());
        BookingDialog fragment = new BookingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializePresenter() {
        super.initializePresenter();
        // Created with the dialog's context; its initialize method reads the booking keys from an
        // arguments Bundle.
        presenter = new BookingDialogPresenter(getContext());
    }

    @Override
    public void onCreateView() {
        // Back presses and outside touches are ignored, so the dialog closes only through
        // btn_close with its confirmation, the date picker's close, or a successful booking.
        setCancelable(false);
    }

    @Override
    public void onViewCreated() {
        // Labels are filled before the picker opens, so they are already set behind it.
        updateCreatedView();
        openDialogDateTime();
    }

    private void updateCreatedView() {
        // ARG_ADDRESS must be present; without it address is null and getAddress below throws.
        address = getArguments().getParcelable(ARG_ADDRESS);
        serviceName = getArguments().getString(ARG_SERVICE_NAME);

        addressBookingTxt.setText(address.getAddress());
        serviceBookingTxt.setText(serviceName);

    }

    private void openDialogDateTime() {
        // A date picker already attached under its tag means one is showing, so a second one is
        // not stacked on top.
        if (getChildFragmentManager().findFragmentByTag(TAG_DLG_DATE_PICKER) != null) {
            return;
        }
        // currentTime, which is -1 before anything is picked, is passed as the picker's starting
        // value.
        DateSelectorDialog
                .newInstance(currentTime)
                .setOnDateSelectListener(new DateSelectorDialog.OnDateSelectListener() {
                    @Override
                    public void onDate(long dateTime) {
                        // Same guard for the time picker, so a repeated date result opens only one
                        // time picker.
                        if (getChildFragmentManager().findFragmentByTag(TAG_DLG_TIME_PICKER) != null)
                            return;
                        TimeSelectorDialog
                                .newInstance(dateTime)
                                .setOnTimeSelectListener((hour, minute) -> {
                                    // Both pickers are removed before the result is stored.
                                    closeDateAndTimeDialog();
                                    TimeZone timeZone = TimeZone.getDefault();
                                    Calendar calendar = Calendar.getInstance(timeZone);
                                    // Starts from the picked day and replaces only the hour and
                                    // minute; a picked day with hour 14 and minute 30 gives 14:30
                                    // on that day. Seconds and milliseconds carry over from
                                    // dateTime.
                                    calendar.setTimeInMillis(dateTime);
                                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                                    calendar.set(Calendar.MINUTE, minute);

                                    // Formats as hour:minute day-month-year in the calendar's own
                                    // zone, so the shown text matches the stored millis.
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd-MM-yyyy");
                                    sdf.setTimeZone(timeZone);

                                    currentTime = calendar.getTimeInMillis();
                                    timeBookingTxt.setText(sdf.format(calendar.getTime()));
                                }).show(getChildFragmentManager(), TAG_DLG_TIME_PICKER);

                    }

                    @Override
                    public void onClose(boolean allow) {
                        // allow false keeps the booking dialog open. dismissAllowingStateLoss
                        // avoids the exception a plain dismiss throws once the host's state is
                        // saved.
                        if (allow) dismissAllowingStateLoss();
                    }
                }).show(getChildFragmentManager(), TAG_DLG_DATE_PICKER);
    }

    /**
     * Removes both pickers in one transaction, then pops the child back stack.
     */
    private void closeDateAndTimeDialog() {
        Fragment timeF = getChildFragmentManager().findFragmentByTag(TAG_DLG_TIME_PICKER);
        Fragment dateF = getChildFragmentManager().findFragmentByTag(TAG_DLG_DATE_PICKER);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.remove(timeF);
        transaction.remove(dateF);
        transaction.commit();
        // popBackStack is asynchronous and pops the child manager's top back-stack entry, if there
        // is one.
        childFragmentManager.popBackStack();
    }

    @OnClick(R.id.btn_close)
    public void onCloseView(View view) {
        // Asks for confirmation before cancelling; only the positive button closes the booking
        // dialog, and the negative listener does nothing.
        new ConfirmDismissDialog.Builder()
                .message(getString(R.string.message_cancel_booking))
                .negative(getString(R.string.dismiss))
                .positive(getString(R.string.ok))
                .setPositiveListener(fragment -> {
                    dismissAllowingStateLoss();
                })
                .setNegativeListener(fragment -> {

                })
                .build().show(getChildFragmentManager(), "");
    }

    @OnClick(R.id.edit_datetime_booking)
    public void editDateTimeBookingClick(View view) {
        openDialogDateTime();
    }

    @OnClick(R.id.btn_booking)
    public void bookingClick(View view) {
        // Read before validation, so the same notice is used whether the booking goes out now or
        // from the timeout dialog.
        String notice = this.noticeTxt.getText().toString();
        // -1 (nothing picked) is an instant in 1970, so it fails the 30-minute check and falls
        // into the branch below.
        if (checkTimeValid(currentTime)) {
            presenter.onBooking(currentTime,notice);
        }else {
            Toast.makeText(getContext(), R.string.message_error_time_invalid,Toast.LENGTH_LONG).show();
            // With no time chosen, the picker reopens instead of a later slot being offered.
            if (currentTime == -1) {
                openDialogDateTime();
                return;
            }
            //present time out booking dialog
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(currentTime);
            c.add(Calendar.MINUTE, 15);
            String time = Utils.TimeUtils.toTimeString(c.getTime().getTime(), "HH:mm");
            // When a timeout dialog is already attached, currentTime is left as it is.
            if (getChildFragmentManager().findFragmentByTag(TAG_DLG_TIME_OUT_DLG) == null){
                 currentTime = c.getTime().getTime();
            }
            TimeOutBookingDialog.newInstance(time)
                    .setOnTimeOutBookingListener(new TimeOutBookingDialog.OnTimeOutBookingListener() {
                        @Override
                        public void onBooking() {
                            // Uses currentTime as it is when the user confirms, not the local
                            // calendar c.
                            presenter.onBooking(currentTime, notice);
                        }

                        @Override
                        public void onDismiss() {
                            // On dismiss only the label changes, showing the later time from c.
                            timeBookingTxt.setText(Utils.TimeUtils.toTimeString(c.getTime().getTime(),"HH:mm dd-MM-yyy"));
                        }
                    })
                    .show(getChildFragmentManager(),TAG_DLG_TIME_OUT_DLG);
        }
    }

    /**
     * True only when the booking time is strictly later than now plus 30 minutes. With now at
     * 10:00, 10:31 passes and any time up to 10:30 fails.
     */
    private boolean checkTimeValid(long timeBooking) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeBooking);
        Calendar timeCheck = Calendar.getInstance();
        timeCheck.add(Calendar.MINUTE, 30);
        return c.compareTo(timeCheck) > 0;
    }



    @Override
    public void bookingFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Dismisses first, then reports. The presenter passes the response message as the second
     * argument, and currentTime goes out as the start time.
     */
    @Override
    public void bookingSuccess(String bookingId, String senderName) {
        dismissAllowingStateLoss();
        if (null != listener) listener.onSuccess(bookingId, senderName, currentTime);
    }

    @Override
    public void hideProgress() {
        // loading_view is looked up on each call rather than bound, and must exist in
        // booking_layout.
        mView.findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        mView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
    }

    @Override
    public int layout() {
        return R.layout.booking_layout;
    }
}
