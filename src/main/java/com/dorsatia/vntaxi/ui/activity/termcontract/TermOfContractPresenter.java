/*
 * Loads the electronic-contract terms once the view exists and pushes the text to the view.
 */
package com.dorsatia.vntaxi.ui.activity.termcontract;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;

public class TermOfContractPresenter extends BasePresenter<TermOfContractContract.View> implements TermOfContractContract.Presenter {
    public TermOfContractPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The push happens inside doOnNext, so it runs only because subscribe() starts the
        // request; each response delivers the terms of its first data entry.
        new TotApiRepository().termOfEContract()
                .doOnNext(response -> getView().updateViewData(response.getData().get(0).getTermsOfEcontract()))
                .subscribe();
    }
}
