/*
 * Holds the trip data received under ARG_DATA, reloads it from one of two backends chosen by its
 * system value, and tracks whether a payment succeeded on this screen; every result reaches the
 * activity through bindData or showError.
 */
package com.dorsatia.vntaxi.ui.activity.tripstate.tripdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;
import com.dorsatia.vntaxi.utils.Utils;

import io.reactivex.Observable;

public class TripDetailPresenter extends BasePresenter<TripDetailContract.TripDetailView>
        implements TripDetailContract.TripDetailPresenter {
    /**
     * Set once in initialize; reloads send fresh data to the view but leave this field unchanged.
     */
    DetailOfTripData mData;
    private boolean isHasPayment = false;

    public TripDetailPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mData = savedInstanceState.getParcelable("ARG_DATA");
        getView().bindData(mData);
    }

    public DetailOfTripData getData() {
        return mData;
    }

    @Override
    public void setHasPay() {
        isHasPayment = true;
    }

    public boolean isHasPayment() {
        return isHasPayment;
    }

    @Override
    public void loadDetailDataOfTrip() {
        fetchTripDetail(getData().getMessageid(), getData().getSystem()).subscribe();
    }

    public Observable<DetailOfTripData> fetchTripDetail(String messageId, int system) {
        Observable<DetailOfTripData> observable;
        // System 1 uses the shared TotApiRepository instance; any other value builds a new
        // TaxiApiService.
        if (system == 1) {
            observable = TotApiRepository.instance().detailOfTrip(messageId);
        } else {
            TaxiApiService networkService = new TaxiApiService();
            observable = networkService.detailOfTrip(messageId);
        }

        // doOnNext and doOnError only add side effects, so nothing is fetched until a caller
        // subscribes, as loadDetailDataOfTrip does.
        return observable.doOnNext(detailOfTripData -> getView().bindData(detailOfTripData))
                    .doOnError(throwable -> getView().showError());
    }

    public boolean allowCanceled() {
        String action = getView().getAction();
        // A null action means no cancel feature.
        return action != null && action.equals(TripDetailActivity.HAS_CANCEL_FEATURE);
    }

    public void callDriver(Activity activity) {
        Utils.callPhone(activity, getData().getPhone());
    }
}
