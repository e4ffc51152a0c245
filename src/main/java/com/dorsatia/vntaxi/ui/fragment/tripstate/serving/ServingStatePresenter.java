/*
 * Drives the serving state of a trip. Once the map is ready, it loads the trip detail and then
 * polls the trip state on a repeating timer. Each poll moves the driver marker and opens the fee
 * confirmation whenever the state asks for payment confirmation. Requests go to one of two
 * backends, chosen by the isTotSys flag read from the arguments. The latest detail is kept in
 * mData for the view to read, accept and reject send the payment decision, and finalizeView
 * disposes pending requests.
 */
package com.dorsatia.vntaxi.ui.fragment.tripstate.serving;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.models.Message.DataInTrip;
import com.dorsatia.vntaxi.models.NotificationEvent;
import com.dorsatia.vntaxi.models.objects.AppConfigObject;
import com.dorsatia.vntaxi.network.Service.PaymentApiService;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.BugReportRequest;
import com.dorsatia.vntaxi.network.Service.request.ConfirmPaymentRequest;
import com.dorsatia.vntaxi.network.Service.request.FetchStateRequest;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.StateOfTripData;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ServingStatePresenter extends BasePresenter<ServingStateContract.View> implements ServingStateContract.Presenter {

    private static final String TAG = "ServingStatePresenter";

    /**
     * Latest trip detail, null until the first fetchTripDetail emits; onAccept, onReject and the
     * view's getData callers read it.
     */
    private DetailOfTripData mData;
    private String requestId;
    /**
     * A value of 1 selects the Tot backend; any other value selects the TaxiApiService backend.
     */
    private int isTotSys = 0;
    /**
     * Seconds between state polls: 10 unless the app config supplies a value.
     */
    private int mStatusIntervalFetching = 10;

    /**
     * Holds the detail fetch and the current poll; a poll's disposable is removed, and so
     * disposed, before the next one is added.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Kept apart from the polls so onAccept can cancel pending fee-detail fetches without touching
     * other work.
     */
    private final CompositeDisposable mFeeFetches = new CompositeDisposable();

    /**
     * The single live poll chain, replaced on every fetchStatusOfTrip call.
     */
    private Disposable mFetchLocationDispose;
    private LatLng mDriverPos;

    public ServingStatePresenter(Context context) {
        super(context);
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isTotSys() {
        return isTotSys == 1;
    }

    @Override
    protected void initialize(Bundle params) {

        // The key matches the one StatusServingFragment.newInstance writes, so params must carry
        // that DataInTrip.
        DataInTrip dataInTrip = params.getParcelable("Data around");
        requestId = dataInTrip.getMessageid();
        isTotSys = dataInTrip.getSysTot();

        AppConfigObject config = App.get().getAppConfig();
        if (config != null) {
            mStatusIntervalFetching = config.getStatus2Interval();
        }

    }

    @Override
    public void onMapReady() {
        getDetail();
    }

    private void getDetail() {
        // Polling starts only after the detail request completes; if it fails, polling waits for
        // the retry offered by the error dialog.
        final Disposable disposable = fetchTripDetail()
                .doOnComplete(() -> fetchStatusOfTrip())
                .subscribe();
        compositeDisposable.add(disposable);
    }

    @Override
    public void onAccept() {
        getView().showLoading();
        // A poll or fee fetch answered before the accept is stored would reopen the fee dialog: stop them until it is.
        mFetchLocationDispose.dispose();
        mFeeFetches.clear();
        TaxiApiService service = new TaxiApiService();
        ConfirmPaymentRequest body = new ConfirmPaymentRequest(mData.getId());

        // Whether the accept succeeds or not, doFinally restarts polling, which was stopped above.
        service.acceptConfirmPay(body)
                .doOnSuccess(o -> {
                    getView().closePayConfirmationView();
                    getView().showSuccessMessage(mContext.getString(R.string.message_payment_success, mData.getMoneyFinalText(), mData.getPaymentMethodName()), null);
                })
                .doFinally(() -> {
                    getView().hideLoading();
                    fetchStatusOfTrip();
                })
                .subscribe();
    }

    @Override
    public void onReject() {
        PaymentApiService service = new TaxiApiService();
        getView().showWaitingPayment();
        ConfirmPaymentRequest body = new ConfirmPaymentRequest(mData.getId());

        // The 500 ms delay on the main thread keeps the waiting view up briefly before the dialog
        // closes; on failure, the error dialog's retry calls onReject again with the same trip id.
        service.rejectConfirmPay(body)
                .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnSuccess(o -> getView().closePayConfirmationView())
                .doOnError(throwable -> {
                    getView().onApiError(dialog -> onReject());
                })
                .doFinally(() -> getView().hideWaitingPayment())
                .subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchStatusOfTrip();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mFetchLocationDispose != null && !mFetchLocationDispose.isDisposed())
            mFetchLocationDispose.dispose();
    }

    public void fetchStatusOfTrip(){
        // CompositeDisposable.remove also disposes the previous poll, so each call leaves one poll
        // alive, even when it is called from inside that poll's own chain.
        if (mFetchLocationDispose != null)
            compositeDisposable.remove(mFetchLocationDispose);

        // Polls the trip state, then schedules the next poll after the configured interval
        mFetchLocationDispose = (isTotSys()?
                TotApiRepository.instance().fetchStateOfTrip(requestId):
                TaxiApiService.fetchStateOfTrip(new FetchStateRequest(requestId))
                        .flatMap(response -> {
                            // An answer without data yields an empty stream, so doOnNext never
                            // runs and this chain schedules no next poll; polling resumes on the
                            // next fetchStatusOfTrip call from resume, a notification or accept.
                            if (response.hasData())
                                return Observable.just(response.getData().get(0));
                            else return Observable.empty();
                        }))
            .doOnNext(response -> {
                checkConfirmationPayment(response);
                updateDriverLocation(response.getDriverPos());
            })
            .delay(mStatusIntervalFetching, TimeUnit.SECONDS)
            .doOnNext(searchTripResponse -> {
                Log.d(TAG, "fetchStatusOfTrip");
                fetchStatusOfTrip();
            })
            .doOnError(throwable -> fetchStatusOfTrip())
            .doFinally(() -> {
                // do nothing
            })
            .subscribe();
        compositeDisposable.add(mFetchLocationDispose);
    }

    private void checkConfirmationPayment(StateOfTripData response) {
        // A value of 1 means the trip awaits payment confirmation; each such poll refetches the
        // detail, and the view's tag check keeps this to one dialog.
        if (response.getConfirmPayment() == 1) {
            mFeeFetches.add(fetchTripDetail()
                .doOnNext(responseData -> {
                    getView().bindData(responseData, isTotSys);
                    getView().showConfirmationFee(responseData);
                })
                .subscribe());
        }
    }

    private void updateDriverLocation(LatLng response) {
        if (response != null)
            getView().updateDriverPos(response);
    }

    public Observable<DetailOfTripData> fetchTripDetail() {
        return (isTotSys()
                ? TotApiRepository.instance().detailOfTrip(requestId)
                : new TaxiApiService().detailOfTrip(requestId))
                .doOnNext(mData -> {
                    this.mData = mData;
                    mDriverPos = mData.getDriverPos();
                    getView().bindData(mData, isTotSys);
                })
                .doOnError(e -> {
                    sendBugReport(BugReportRequest.exception("fetchTripDetail: " + isTotSys(), new Exception(e)));
                    // The retry reloads the detail through getDetail, which then restarts polling.
                    getView().onApiError(dialog -> getDetail());
                });
    }

    public DetailOfTripData getData() {
        return mData;
    }

    @Override
    public void finalizeView() {
        Log.d(tag(), "finalizeView");
        // A disposed CompositeDisposable disposes anything added to it later, so polls or fee
        // fetches scheduled after this never run.
        if (!compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        mFeeFetches.dispose();
        super.finalizeView();
    }

    public LatLng getDriverPos() {
        return mDriverPos;
    }

    @Override
    public String tag() {
        return this.getClass().getSimpleName();
    }

    @Subscribe
    public void onNotificationReceiver(NotificationEvent event) {
        // Any notification event triggers an immediate poll, replacing the pending timed one.
        fetchStatusOfTrip();
    }

}
