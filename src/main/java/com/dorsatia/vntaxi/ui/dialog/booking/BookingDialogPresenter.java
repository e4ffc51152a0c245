/*
 * Sends a booking request built from the address and service id in its arguments, plus the time
 * and notice supplied by the dialog. initialize must run before onBooking, because the request
 * uses the fields it sets. The response stream drives the view: progress is shown first and hidden
 * on completion or on error.
 */
package com.dorsatia.vntaxi.ui.dialog.booking;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.CreateBookingRequest;

public class BookingDialogPresenter extends BasePresenter<BookingDialogContract.View> implements BookingDialogContract.Presenter {
    Address address;
    private String serviceName;
    private String serviceType;

    public BookingDialogPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initialize(Bundle arguments) {
        // Reads the same keys BookingDialog.newInstance writes; the service name is kept but not
        // sent.
        address = arguments.getParcelable(BookingDialog.ARG_ADDRESS);
        serviceType = arguments.getString(BookingDialog.ARG_SERVICE_TYPE);
        serviceName = arguments.getString(BookingDialog.ARG_SERVICE_NAME);

    }

    public void onBooking(long currentTime,String notice) {
        getView().showProgress();
        TaxiApiService.createBooking(new CreateBookingRequest(address, serviceType,currentTime,notice))
                .doOnNext(createBookingResponse -> {
                    // A response fails when error is non-zero, result is zero or data is null;
                    // error 0, result 1 and a non-null data list succeeds.
                    if (createBookingResponse.getError() != 0 ||
                            createBookingResponse.getResult() == 0 ||
                            createBookingResponse.getData() == null) {
                        getView().bookingFailed(createBookingResponse.getMessage());
                    } else {
                        // Takes the booking id from the first data element, so data must hold at
                        // least one item. The response message goes to the view as the second
                        // argument.
                        getView().bookingSuccess(createBookingResponse.getData().get(0).getBookingId(), createBookingResponse.getMessage());
                    }
                })
                .doOnError(throwable -> {
                    // Progress is hidden here as well, because doOnComplete does not run after an
                    // error.
                    getView().bookingFailed(throwable.getLocalizedMessage());
                    getView().hideProgress();
                })
                .doOnComplete(() -> {
                    getView().hideProgress();
                })
                .subscribe();
    }
}
