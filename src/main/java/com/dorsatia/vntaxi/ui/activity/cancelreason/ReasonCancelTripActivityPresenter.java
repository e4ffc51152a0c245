/*
 * Loads the cancel reasons for one trip request and sends the chosen reason back, driving the
 * view's progress bar, list and toasts. The request id comes from the initialize bundle and is
 * used by both calls. The list request starts when the view is created, and the submit request
 * runs when the activity calls sendSubmit. Each call shows progress first and hides it on
 * completion, or on error together with a toast of the error message.
 */
package com.dorsatia.vntaxi.ui.activity.cancelreason;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.ReasonCancelRequest;
import com.dorsatia.vntaxi.network.Service.response.ListReasonCancelTripResponse;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;

public class ReasonCancelTripActivityPresenter extends BasePresenter<ReasonCancelTripContract.View> implements ReasonCancelTripContract.Presenter {

    private String requestId;

    public ReasonCancelTripActivityPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle args) {
        if (args != null) {
            // Without args, requestId stays null and is sent that way in both requests.
            requestId = args.getString(ReasonCancelTripActivity.ARG_REQUEST_ID);
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The reason list is requested on every onViewCreated call.
        fetchReasonList();
    }

    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent event) {
        super.onUnAuthentication(event);
    }

    private void fetchReasonList() {
        getView().showProgress();
        // The progress bar is hidden in doOnComplete, or in doOnError when the call fails.
        TaxiApiService.listReasonCancelTrip(requestId)
                .doOnError(throwable ->{
                    getView().hideProgress();
                    getView().showMessageToast(throwable.getMessage());
                })
                .doOnNext(listResponseApiResponse -> {
                    getView().updateListReason(listResponseApiResponse.getData());
                })
                .doOnComplete(()->{
            getView().hideProgress();
        }).subscribe();

    }

    @Override
    public void sendSubmit(ListReasonCancelTripResponse.Data data, boolean isOption) {
        getView().showProgress();
        // The request carries the trip's requestId plus the reason's id and message.
        TaxiApiService.sendReasonCancel(new ReasonCancelRequest(requestId, data.getId(), data.getMessage()))
                .doOnError(throwable ->{
                    getView().hideProgress();
                    getView().showMessageToast(throwable.getMessage());
                })
                .doOnNext(listResponseApiResponse -> {
                    // When isOption is true, the server message is shown as a toast and the screen
                    // closes. When false, onCompleteSent hands RESULT_OK back instead.
                    if (isOption) {
                        getView().showMessageToast(listResponseApiResponse.getMessage());
                        getView().finish();
                    } else
                        getView().onCompleteSent();
                })
                .doOnComplete(()->{
            getView().hideProgress();
        }).subscribe();

    }
}
