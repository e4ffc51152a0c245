/*
 * Pairs the booking-detail screen with its presenter: the presenter cancels a booking and reports
 * progress and the outcome back through the View callbacks.
 */
package com.dorsatia.vntaxi.ui.fragment.bookingdetail;

import com.dorsatia.vntaxi.core.BaseView;

public interface BookingDetailContract {
    interface View extends BaseView{
        void hideProgress();
        void showProgress();
        void actionCancelSuccess(String tripId, String msg);
        void actionCancelFailed(String msg);
    }

    interface Presenter {
        void cancelBooking(String bookingId);
    }
}
