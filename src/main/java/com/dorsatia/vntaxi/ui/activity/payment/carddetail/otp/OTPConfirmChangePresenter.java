/*
 * Sends the change-PIN request after the OTP and new PIN have been collected. It reports back to
 * the view only when the response's error code is 0.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.otp;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

public class OTPConfirmChangePresenter extends BasePresenter<OTPConfirmChangeContract.View>
        implements OTPConfirmChangeContract.Presenter {
    public OTPConfirmChangePresenter(Context context) {
        super(context);
    }

    /**
     * Repository arguments are ordered otp, cardId, PIN, cardToken, which differs from this
     * method's parameter order. A nonzero error code is silently ignored. cardNumber is used only
     * to tell the view which card succeeded.
     */
    public void updateCardPIN(String mPin, String otp, String cardNumber, String cardId, String cardToken) {
        AppPaymentRepository.get()
                .changePin(otp, cardId, mPin, cardToken)
                .doOnNext(commonResponse -> {
                    if (commonResponse.getError() == 0) {
                        getView().createPinSuccess(cardNumber);
                    }
                }).subscribe();
    }


    @Override
    protected void initialize(Bundle extras) {

    }

    @Subscribe
    @Override
    public void onUnAuthentication(UnAuthenticateEvent unAuthenticateEvent) {
        super.onUnAuthentication(unAuthenticateEvent);
    }
}
