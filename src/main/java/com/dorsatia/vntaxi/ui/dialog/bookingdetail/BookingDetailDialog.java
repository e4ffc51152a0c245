/*
 * Shows one booking, passed in as a parcelable argument, and lets the user cancel it. In
 * onViewCreated the booking is read back from the arguments and written into the bound text views.
 * The cancel button first opens a confirmation dialog, and its positive button asks the presenter
 * to cancel by booking id. The presenter then calls back here for progress and for the result. On
 * success the optional listener is told and the dialog dismisses itself; on failure a toast shows
 * the message and the dialog stays open.
 */
package com.dorsatia.vntaxi.ui.dialog.bookingdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.network.Service.response.LastedBookingResponse;
import com.dorsatia.vntaxi.ui.dialog.common.ConfirmDismissDialog;
import com.dorsatia.vntaxi.utils.Utils;

public class BookingDetailDialog extends BaseDialogFragment<BookingDetailPresenter> implements BookingDetailContract.View {
	private static final String ARG_DATA = "ARG_DATA";
	private static final String TAG_DLG_CONFIRM_CANCEL = "TAG_DLG_CONFIRM_CANCEL";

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
	/**
	 * Optional: it is set only through the setter and is not kept in the arguments, so it is
	 * checked for null before use.
	 */
	OnBookingDetailListener listener;
	/**
	 * The booking read from the arguments in onViewCreated; the cancel confirmation uses its id,
	 * so it must be set before any cancel click.
	 */
	private LastedBookingResponse.Data data;
	/**
	 * Public for the framework to recreate the fragment; callers should go through newInstance.
	 */
	public BookingDetailDialog() {
	}
	public interface OnBookingDetailListener {
		void onCancelSuccess(String bookingId, String message);
	}

	/**
	 * Returns this dialog so the call can be chained after newInstance.
	 */
	public BookingDetailDialog setOnBookingDetailListener(OnBookingDetailListener listener) {
		this.listener = listener;
		return this;
	}
	public static BookingDetailDialog newInstance(LastedBookingResponse.Data data) {
      	Bundle args = new Bundle();
      	args.putParcelable(ARG_DATA, data);
	    BookingDetailDialog fragment = new BookingDetailDialog();
	    fragment.setArguments(args);
	    return fragment;
	}

	@Override
	public int layout() {
		return R.layout.dialog_trip_booking_detail;
	}

	@Override
	public void onCreateView() {
		setCancelable(true);

	}

	@Override
	protected void initializePresenter() {
		presenter = new BookingDetailPresenter(getContext());
	}

	@Override
	public void onViewCreated() {
		data = getArguments().getParcelable(ARG_DATA);
		updateView(data);
	}

	private void updateView(LastedBookingResponse.Data data) {
		addressBookingTxt.setText(data.getContent());
		// An empty or null notice hides the whole notice area instead of showing a blank line.
		if (TextUtils.isEmpty(data.getNotice())) {
			noticeWrap.setVisibility(View.GONE);
		} else {
			noticeTxt.setText(data.getNotice());
		}
		serviceBookingTxt.setText(data.getTypeName());
		timeBookingTxt.setText(Utils.dateTimeS2C(data.getBookingdate()));

		// A value of 1 removes the close button and forces the status line visible; any other
		// value leaves both as the layout sets them.
		if (data.getShowLockScreen() == 1) {
			btnClose.setVisibility(View.GONE);
			statusTxt.setVisibility(View.VISIBLE);
		}
		statusTxt.setText(data.getWaitingMessage());

	}

	@OnClick(R.id.btn_cancel_trip)
	public void onCancelTripClick(View view) {
		new ConfirmDismissDialog.Builder()
				.message(getString(R.string.message_cancel_booking))
				.negative(getString(R.string.title_button_go_back))
				.positive(getString(R.string.title_button_cancel_booking))
				.setPositiveListener(dialog -> presenter.cancelBooking(data.getId()))
				.build()
				.show(getChildFragmentManager(), TAG_DLG_CONFIRM_CANCEL);
	}

	@OnClick(R.id.btn_close)
	public void onCloseView(View view) {
		dismissAllowingStateLoss();
	}

	@Override
	public void hideProgress() {
		getView().findViewById(R.id.loading_view).setVisibility(View.GONE);
	}

	@Override
	public void showProgress() {
		getView().findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
	}
	@Override
	public void actionCancelSuccess(String bookingId, String message) {
		if (listener != null) {
			listener.onCancelSuccess(bookingId, message);
		}
		dismiss();
	}
	@Override
	public void actionCancelFailed(String message) {
		Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
	}
}
