/*
 * Loads one contract for the request id passed in the start bundle and gives it to the view,
 * showing a skeleton during the request and hiding it afterwards.
 */
package com.dorsatia.vntaxi.ui.activity.econtract;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.response.EContractResponse;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;

public class EContractPresenter extends BasePresenter<EContractContract.View> implements EContractContract.Presenter{

    public EContractPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle data) {
        // With a null bundle no request is made and the skeleton is never shown.
        if(data != null){
            // A bundle without ARG_REQUEST_ID yields a null id, which is passed to the repository
            // unchanged.
            final String requestId = data.getString("ARG_REQUEST_ID");

            getView().loadSkeleton();
            TotApiRepository.instance().eContract(requestId)
                    .doOnNext(response -> {
                        // Only the first element of the data list is displayed. An empty list
                        // throws here, and the error then reaches doOnError, which hides the
                        // skeleton.
                        EContractResponse.Data contractData = response.getData().get(0);

                        EContractPresenter.this.getView().updateDataView(contractData);
                    })
                    .doOnError(throwable -> EContractPresenter.this.getView().hideSkeleton())
                    .doOnComplete(() -> EContractPresenter.this.getView().hideSkeleton())
                    .subscribe();
        }

    }

    @Subscribe
    @Override
    public void onUnAuthentication(UnAuthenticateEvent event) {
        super.onUnAuthentication(event);
    }
}
