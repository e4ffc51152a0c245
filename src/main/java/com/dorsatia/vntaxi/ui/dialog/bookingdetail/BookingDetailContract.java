/*
 * Pairs the presenter's booking-cancel request with the view callbacks for progress and for cancel
 * success or failure.
 */
package com.dorsatia.vntaxi.ui.dialog.bookingdetail;

import com.dorsatia.vntaxi.core.BaseView;

public interface BookingDetailContract {
	interface Presenter {
		void cancelBooking(String bookingId);
	}

	interface View extends BaseView {
		void hideProgress();
		void showProgress();
		void actionCancelSuccess(String bookingId, String message);
		void actionCancelFailed(String message);
	}
}
