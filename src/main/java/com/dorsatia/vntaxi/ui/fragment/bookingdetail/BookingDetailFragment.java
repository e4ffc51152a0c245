/*
 * Displays one pending booking passed as a parcelable argument and lets the user cancel it.
 * newInstance stores the data in the arguments, and onViewCreated reads it back and fills the
 * labels. The cancel button opens a confirmation dialog whose positive action asks the presenter
 * to cancel by booking id. The presenter then toggles the loading overlay and reports the result:
 * success is forwarded to the listener set by the host, and failure is shown as a toast.
 */
package com.dorsatia.vntaxi.ui.fragment.bookingdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.network.Service.response.LastedBookingResponse;
import com.dorsatia.vntaxi.ui.dialog.common.ConfirmDismissDialog;
import com.dorsatia.vntaxi.utils.Utils;

public class BookingDetailFragment extends BaseFragment implements BookingDetailContract.View {

    private static final String ARG_DATA = "ARG_DATA";
    private static final String TAG_DLG_CONFIRM_CANCEL = "TAG_DLG_CONFIRM_CANCEL";

    /**
     * Optional; when unset, a successful cancel is not reported to anyone.
     */
    OnBookingDetailListener listener;
    public interface OnBookingDetailListener {
        void onCancelSuccess(Fragment f, String tripId, String msg);
    }


    /**
     * Returns this so it can be chained after newInstance.
     */
    public BookingDetailFragment setOnBookingDetailListener(OnBookingDetailListener l) {
        listener = l;
        return this;
    }

    @BindView(R.id.txt_address_booking)
    TextView addressBookingTxt;
    @BindView(R.id.txt_service_booking)
    TextView serviceBookingTxt;
    @BindView(R.id.txt_time_booking)
    TextView timeBookingTxt;
    @BindView(R.id.status_txt)
    TextView statusTxt;

    @BindView(R.id.txt_notice)
    TextView noticeTxt;

    @BindView(R.id.wrap_note)
    View noticeWrap;
    @BindView(R.id.btn_close)
    View btnClose;

    private LastedBookingResponse.Data data;


    public static BookingDetailFragment newInstance(LastedBookingResponse.Data data) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        BookingDetailFragment fragment = new BookingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_trip_booking_detail;
    }

    @Override
    public void initializePresenter() {
        // Stores the presenter in the base field and also as the typed mPresenter, so
        // cancelBooking can be called without a cast.
        mPresenter = (BookingDetailPresenter) (presenter = new BookingDetailPresenter(getActivity()));
    }

    BookingDetailPresenter mPresenter;
    @Override
    public void onViewCreated() {
        // Arguments exist only when the fragment was created through newInstance; otherwise
        // getArguments returns null and this throws.
        data = getArguments().getParcelable(ARG_DATA);
        updateView(data);
    }

    private void updateView(LastedBookingResponse.Data data) {
        addressBookingTxt.setText(data.getContent());
        // With no notice the whole note block is hidden rather than showing an empty label.
        if (TextUtils.isEmpty(data.getNotice())) {
            noticeWrap.setVisibility(View.GONE);
        } else {
            noticeTxt.setText(data.getNotice());
        }
        serviceBookingTxt.setText(data.getTypeName());
        timeBookingTxt.setText(Utils.dateTimeS2C(data.getBookingdate()));
        // Only the value 1 hides the close button and shows the status line; other values leave
        // both at their layout visibility.
        if (data.getShowLockScreen() == 1) {
            btnClose.setVisibility(View.GONE);
            statusTxt.setVisibility(View.VISIBLE);
        }
        // Always set, but visible only if the layout or the flag above has made statusTxt visible.
        statusTxt.setText(data.getWaitingMessage());
    }

    @OnClick(R.id.btn_cancel_trip)
    public void onCancelTripClick(View v){
        // Cancelling happens only from the dialog's positive button, using the id of the data read
        // in onViewCreated.
        new ConfirmDismissDialog.Builder()
                .title(getString(R.string.title_dialog_cancel_booking_trip))
                .message(getString(R.string.message_dialog_cancel_trip))
                .negative(getString(R.string.title_button_stay))
                .positive(getString(R.string.title_button_confirm_cancel_booking))
                .setPositiveListener(f -> mPresenter.cancelBooking(data.getId()))
                .build().show(getChildFragmentManager(), TAG_DLG_CONFIRM_CANCEL);
    }

    @Override
    public void hideProgress() {
        // getView is null before the view is created or after it is destroyed, so a call at those
        // times throws.
        getView().findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        getView().findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void actionCancelSuccess(String tripId, String msg) {
        if (listener != null)
            listener.onCancelSuccess(BookingDetailFragment.this, tripId, msg);
    }

    @Override
    public void actionCancelFailed(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
