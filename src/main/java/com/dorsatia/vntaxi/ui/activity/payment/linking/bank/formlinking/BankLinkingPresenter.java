/*
 * Presenter for bank linking. When the view is created, it fetches token data from the payment
 * repository and hands its URL to the view to load. The activity then calls handleTokenResult with
 * the parsed callback values, and the presenter decides whether to finish with success or failure.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.bank.formlinking;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

public class BankLinkingPresenter extends BasePresenter<BankLinkingContract.View> implements BankLinkingContract.Presenter {
    AppPaymentRepository paymentRepo;
    public BankLinkingPresenter(Context context) {
        super(context);
        // The repository comes from the AppPaymentRepository.get() accessor; handleTokenResult
        // calls that accessor again rather than using this field.
        this.paymentRepo = AppPaymentRepository.get();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The progress view is shown before the request and hidden in doFinally, whether the
        // request succeeds or fails.
        getView().showProgressView(mContext.getString(R.string.is_progress));
        getCompositeDisposable().add(paymentRepo.getSacomToken()
        .doOnSuccess(sacomTokenData -> {
            getView().loadUrl(sacomTokenData.getUrl());
        })
        .doOnError(throwable -> {
            // On error the message is shown, and the form is never loaded.
            getView().showErrorMessage(throwable.getMessage(),null);
        })
        .doFinally(getView()::hideProgressView)
        .subscribe());
    }


    @Override
    protected void initialize(Bundle savedInstanceState) {

    }

    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent unAuthenticateEvent) {
        super.onUnAuthentication(unAuthenticateEvent);
    }

    public void handleTokenResult(int status, String platformRequestId, String tokenId, String amount, String message) {
        // Only status 1 counts as linked. The token list is refreshed first, and success is
        // reported from the refreshed emission, or from its error, so the caller hears about it
        // after the refresh.
        if(status == 1){
            getCompositeDisposable().add(AppPaymentRepository.get().listTokenization(true)
            .doOnNext(tokenizations -> {
                // platformRequestId holds the callback's card_id value, and it becomes the CARD_ID
                // result extra.
                getView().onLinkingSuccess(platformRequestId);
            }).doOnError(throwable -> getView().onLinkingSuccess(platformRequestId)).subscribe());
        }
        else{
            // Any status other than 1, such as 0 or 2, closes the screen with RESULT_CANCELED.
            getView().onLinkingFailed();
        }
    }
}
