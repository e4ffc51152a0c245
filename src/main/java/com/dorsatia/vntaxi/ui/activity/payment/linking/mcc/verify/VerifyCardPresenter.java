/*
 * Runs the repository calls for the verify screen. Each call first shows the waiting view and
 * hides it in doFinally, which runs whether the stream completes or fails. Each stream is delayed
 * on the main-thread scheduler, so the view callbacks run on the main thread. Errors are not
 * delayed, but they are still delivered on that scheduler.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.verify;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.exception.UnsuccessfulResult;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class VerifyCardPresenter extends BasePresenter<VerifyCardContract.View> implements VerifyCardContract.Presenter {

    public VerifyCardPresenter(Context context) {
        super(context);
    }

    @Override
    public void onConvertTokenToCardNumber(String token) {
        // The result fills the card field. An UnsuccessfulResult shows its own message. Any other
        // error goes to onApiError with a retry callback that repeats this call with the same
        // token.
        getView().showWaitingView();
        AppPaymentRepository
                .get()
                .cardNumberByToken(token)
                .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(cardNumber -> getView().updateCardNumber(cardNumber))
                .doOnError(throwable -> {
                    if (throwable instanceof UnsuccessfulResult) {
                        getView().showErrorMessage(throwable.getMessage(), null);
                    } else {
                        getView().onApiError(dialog -> onConvertTokenToCardNumber(token));
                    }
                })
                .doFinally(() -> getView().hideWaitingView())
                .subscribe();
    }

    @Override
    public void checkMCC(String number) {
        // A successful check passes getData() to openOtpConfirm after a one-second delay. Any
        // error passes only its message to linkingFailed, whatever its type.
        getView().showWaitingView();
        AppPaymentRepository.get().checkMCC(number)
                .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    getView().linkingFailed(throwable.getMessage());
                })
                .doOnNext(checkMCCResponse -> {
                    getView().openOtpConfirm(checkMCCResponse.getData());
                })
                .doFinally(() -> {
                    getView().hideWaitingView();
                })
                .subscribe();
    }

    @Override
    protected void initialize(Bundle bundle) {

    }

    @Subscribe
    @Override
    public void onUnAuthentication(UnAuthenticateEvent event) {
        super.onUnAuthentication(event);
    }
}
