/*
 * Cancels a booking through the taxi API, showing the view's loading overlay while the request
 * runs and reporting the outcome back to the view.
 */
package com.dorsatia.vntaxi.ui.fragment.bookingdetail;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.CancelBookingRequest;

public class BookingDetailPresenter extends BasePresenter<BookingDetailContract.View> implements BookingDetailContract.Presenter {

    public BookingDetailPresenter(Context activity) {
        super(activity);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {

    }

    @Override
    public void cancelBooking(String bookingId) {
        getView().showProgress();
        TaxiApiService.cancelBooking(new CancelBookingRequest(bookingId))
                .doOnNext(response -> {
                    // A response counts as a failure when error is 1 or result is 0; otherwise the
                    // booking id is taken from the first element of data.
                    if (response.getError() == 1 || response.getResult() == 0) {
                        getView().actionCancelFailed(response.getMessage());
                    } else {
                        getView().actionCancelSuccess(response.getData().get(0).getBookingId(), response.getMessage());
                    }
                })
                .doOnError(e -> {
                    getView().actionCancelFailed(e.getLocalizedMessage());
                    getView().hideProgress();
                })
                .doOnComplete(() -> {
                    getView().hideProgress();
                })
                .subscribe();
    }
}
