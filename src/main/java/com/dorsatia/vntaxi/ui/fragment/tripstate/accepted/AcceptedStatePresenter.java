/*
 * Drives the accepted-trip screen: it loads trip details once the map is ready, then polls the
 * trip state to move the driver marker and toggle the transfer view, and it can cancel the
 * request. Calls go to TotApiRepository when the trip data marks the trip as tot, and otherwise to
 * TaxiApiService. initialize must run first, because it reads the request id and system flag that
 * the fetches rely on. Polling stops on pause and restarts on resume, and every subscription joins
 * compositeDisposable, which finalizeView disposes.
 */
package com.dorsatia.vntaxi.ui.fragment.tripstate.accepted;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.models.Message.DataInTrip;
import com.dorsatia.vntaxi.models.objects.AppConfigObject;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.FetchStateRequest;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.DriverVaccineResponse;
import com.dorsatia.vntaxi.network.Service.response.StateOfTripData;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;
import com.dorsatia.vntaxi.network.Socket.TaxiSocket;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AcceptedStatePresenter extends BasePresenter<AcceptedStateContract.View> implements AcceptedStateContract.Presenter {
    private static final String TAG = "AcceptedStatePresenter";

    private DetailOfTripData mData;

    private LatLng mDriverPos;

    private String requestId;

    /**
     * Current polling subscription; each poll round replaces it, and onPause disposes it.
     */
    private Disposable mFetchLocationDispose;

    /**
     * Seconds between state polls; it defaults to 5, and initialize replaces it with the status-1
     * interval from the app config when a config is loaded.
     */
    private int mStatusIntervalFetching = 5;

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Raw flag from the trip data. Only 1 makes isTotSys() true, whereas fetchTripDetail picks
     * TotApiRepository for any nonzero value.
     */
    private int isTotSys;

    private ArrayList<DriverVaccineResponse.DriverVaccineData> mDriverVaccined;

    public ArrayList<DriverVaccineResponse.DriverVaccineData> getDriverVaccine() {
        return mDriverVaccined;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isTotSys() {
        return isTotSys == 1;
    }

    public AcceptedStatePresenter(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(Bundle savedInstance) {
        super.onViewCreated(savedInstance);
        chattingConfig();
    }

    private void chattingConfig() {
        AppConfigObject config = App.get().getAppConfig();
        // Without a loaded app config, the view's chat state is left untouched.
        if (config != null) {
            getView().setChattingEnable(config.getChatEnable());
        }
    }

    @Override
    protected void initialize(Bundle onSavedInstance) {
        // The bundle must carry the trip data under this key; without it dataInTrip is null and
        // the next line throws.
        DataInTrip dataInTrip = onSavedInstance.getParcelable("StatusOneFragment.DATA");
        requestId = dataInTrip.getMessageid();
        isTotSys = dataInTrip.getSysTot();
        AppConfigObject config = App.get().getAppConfig();
        if (config != null){
            mStatusIntervalFetching = config.getStatus1Interval();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling loop; onResume starts a new one.
        if (mFetchLocationDispose != null && !mFetchLocationDispose.isDisposed()){
            mFetchLocationDispose.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchStatusOfTrip();
    }

    @Override
    public void onMapReady() {
        getDetail();
    }

    private void getDetail() {
        // On error the view shows its API error dialog, and the detail load runs again when that
        // dialog calls back; on completion polling begins.
        Disposable disposable = fetchTripDetail(requestId, isTotSys)
                .doOnError(throwable -> {
                    getView().onApiError(dialog -> getDetail());
                })
                .doOnComplete(this::fetchStatusOfTrip)
                .subscribe();
        compositeDisposable.add(disposable);
    }


    public void fetchStatusOfTrip() {
        // Takes the previous round's subscription out of the composite, which also disposes it,
        // before a new one replaces it.
        if (mFetchLocationDispose != null) compositeDisposable.remove(mFetchLocationDispose);

        Observable<StateOfTripData> fetchObservable;
        if(isTotSys()){
            fetchObservable =
                    TotApiRepository.instance().fetchStateOfTrip(requestId);
        }else {
            fetchObservable =
                    TaxiApiService
                            .fetchStateOfTrip(
                                    new FetchStateRequest(requestId)
                            )
                            .flatMap(
                                    response -> {
                                        // Only the first state entry is used. A response without
                                        // data completes with nothing, so no update happens and
                                        // this loop does not schedule another round.
                                        if (response.hasData()) return Observable.just(response.getData().get(0));
                                        else return Observable.empty();
                                    }
                            )
            ;
        }
        // After each state update it waits mStatusIntervalFetching seconds and calls itself,
        // replacing mFetchLocationDispose. Errors are delayed the same way before retrying.
        mFetchLocationDispose = fetchObservable
                .doOnNext(fetchStateData -> {
                    // Kept so getDriverPos returns the position from the latest poll.
                    mDriverPos = fetchStateData.getDriverPos();
                    getView().updateDriverLocation(fetchStateData.getDriverPos());
                    getView().onTransferTripView(fetchStateData.hasTransferTrip());
                })
                .delay(mStatusIntervalFetching, TimeUnit.SECONDS, true)
                .doOnNext(response -> fetchStatusOfTrip())
                .doOnError(throwable -> fetchStatusOfTrip())
                .subscribe();
        // Added so finalizeView also ends the polling loop.
        compositeDisposable.add(mFetchLocationDispose);
    }

    public Observable<DetailOfTripData> fetchTripDetail(String reqId, int sysTot) {
        // A sysTot of 0 selects TaxiApiService and any other value selects TotApiRepository. Each
        // emitted detail is stored, sets the driver position and is bound to the view.
        return (sysTot == 0
                ? new TaxiApiService().detailOfTrip(reqId): TotApiRepository.instance().detailOfTrip(reqId))
                .doOnNext(detailOfTripData ->
                {
                    mData = detailOfTripData;
                    mDriverPos = mData.getDriverPos();
                    getView().bindData(detailOfTripData, sysTot);
                })
                .doOnError(throwable -> fetchTripDetail(requestId, isTotSys));
    }

    public DetailOfTripData getData() {
        return mData;
    }

    public void cancelTrip() {
        // The loading indicator is hidden in doFinally, whether the call succeeds or fails.
        getView().showLoading();
        // Needs mData from a successful detail load, because the message id is read from it.
        Disposable disposable = (isTotSys() ? TotApiRepository.instance() : new TaxiApiService())
                .cancelRequestOfBooking(mData.getMessageid(), 1).doOnNext(respondResponse -> {
            // Only result 1 with error 0 counts as a cancelled trip and updates the socket status;
            // any other reply just ends the loading state.
            if (respondResponse.getResult() == 1 && respondResponse.getError() == 0) {
                TaxiSocket.instance().setStatus(TaxiSocket.STATUS.STATUS_CANCEL_TRIP);
            }
        }).doOnError(throwable -> {
            getView().showError(throwable.getMessage());
        }).doFinally(() -> getView().hideLoading()).subscribe();
        compositeDisposable.add(disposable);
    }

    @Override
    public void finalizeView() {
        // Disposing the composite ends polling, the detail load and any cancel call. After that,
        // further adds are disposed at once, so the presenter cannot be reused.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.finalizeView();
    }

    public LatLng getDriverPos(){
        return mDriverPos;
    }
}
