/*
 * Drives the PIN check for PinConfirmDialog. initialize stores the card id and token.
 * getChangePinToken sends the entered PIN to get a change-PIN token, and getOTPChangePIN requests
 * an OTP for the forgotten-PIN path. Each request shows a progress view first and hides it when
 * the request ends.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.pinconfirm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class PinConfirmPresenter extends BasePresenter<PinConfirmContract.View>
        implements PinConfirmContract.Presenter {

    private String mCardId;
    private String mCardToken;

    public PinConfirmPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle extras) {
        mCardId = extras.getString("ARG_CARD_ID");
        mCardToken = extras.getString("ARG_CARD_TOKEN");
    }

    /**
     * Response handling runs on the main thread after a 500 ms delay. The error text is shown
     * whenever the error code is nonzero. The view is advanced whenever data is present, even
     * alongside an error code. On failure the progress view is hidden and the message is only
     * logged, so the user sees no error text. String.valueOf turns a null message into "null".
     */
    public void getChangePinToken(String pin) {
        getView().showProgressView(mContext.getString(R.string.is_progress));
        AppPaymentRepository.get()
                .getTokenChangePinWithPIN(mCardId, mCardToken, pin)
                .delay(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(getTokenChangePinResponse -> {
                    getView().setErrorVisibility(getTokenChangePinResponse.getError() != 0);
                    if (getTokenChangePinResponse.getData() != null) {
                        getView().createPinView(getTokenChangePinResponse.getData().getToken());
                    }
                })
                .doOnError(throwable -> {
                    getView().hideProgressView();
                    Log.d("getChangePinToken ", String.valueOf(throwable.getMessage()));
                })
                .doOnComplete(() -> getView().hideProgressView())
                .subscribe();
    }

    /**
     * Error code 0 hands the returned data to the OTP view. Any other code shows the server's
     * message. doFinally hides the progress view after success, error or disposal alike.
     */
    public void getOTPChangePIN() {
        getView().showProgressView(mContext.getString(R.string.is_progress));
        AppPaymentRepository.get()
                .getOTPForChangePIN(mCardId)
                .doOnNext(otpForChangePINResponse -> {
                    if (otpForChangePINResponse.getError() == 0) {
                        getView().createOTPConfirmView(otpForChangePINResponse.getData());
                    } else {
                        getView().showErrorMessage(otpForChangePINResponse.getMessage(), null);
                    }
                })
                .doFinally(() -> getView().hideProgressView())
                .subscribe();
    }

    @Subscribe
    @Override
    public void onUnAuthentication(UnAuthenticateEvent unAuthenticateEvent) {
        super.onUnAuthentication(unAuthenticateEvent);
    }
}
