/*
 * Sends the cancel request for one booking and reports the outcome to the view. A response counts
 * as failed when error is 1 or result is 0. Otherwise the booking id of its first data item is
 * passed to actionCancelSuccess.
 */
package com.dorsatia.vntaxi.ui.dialog.bookingdetail;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.CancelBookingRequest;

public class BookingDetailPresenter extends BasePresenter<BookingDetailContract.View> implements BookingDetailContract.Presenter {
	public BookingDetailPresenter(Context context) {
		super(context);
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {

	}

	@Override
	public void cancelBooking(String bookingId) {
		// Progress shows before the request; completion or an error hides it.
		getView().showProgress();
		TaxiApiService
				.cancelBooking(new CancelBookingRequest(bookingId))
				.doOnNext(e -> {
					// For example, error 0 with result 1 succeeds, while error 1 with any result
					// fails.
					if (e.getError() == 1 || e.getResult() == 0) {
						getView().actionCancelFailed(e.getMessage());
					} else {
						getView().actionCancelSuccess(e.getData().get(0).getBookingId(), e.getMessage());
					}
				})
				.doOnError(e -> {
					getView().hideProgress();
					getView().actionCancelFailed(e.getLocalizedMessage());
				})
				.doOnComplete(() -> getView().hideProgress())
				.subscribe();
	}
}
