/*
 * Presenter that sends the chosen PIN, with the card and data ids, to the payment repository. It
 * reports success or failure to the view according to the response's error code, and it shows a
 * progress view for the duration of the request.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.formlinking;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

public class FormLinkingPresenter extends BasePresenter<FormLinkingContract.View> implements FormLinkingContract.Presenter {
    public FormLinkingPresenter(Context context) {
        super(context);
    }


    @Override
    protected void initialize(Bundle savedInstanceState) {

    }

    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent unAuthenticateEvent) {
        super.onUnAuthentication(unAuthenticateEvent);
    }

    public void createPin(String passwordCard, String cardId, String cardNumber, String dataId) {
        getView().showProgressView(mContext.getString(R.string.is_progress));
        AppPaymentRepository.get().createCardPin(cardId,dataId,passwordCard)
        .doOnError(throwable -> {
        }).doOnNext(createCardPinResponse -> {
            // An error code of 0 counts as success; any other value reports failure, which reopens
            // the PIN dialog.
            if(createCardPinResponse.getError() == 0){
                getView().createPinSuccess(cardId, cardNumber);
            }
            else{
                getView().createPinFailed(cardId, cardNumber,dataId);
            }
        }).doFinally(() -> getView().hideProgressView()).subscribe();
    }
}
