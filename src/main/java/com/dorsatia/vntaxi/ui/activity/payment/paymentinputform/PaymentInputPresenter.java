/*
 * Holds the state of the payment input screen and runs the payment. initialize reads the intent's
 * action to select the mode. In trip mode it loads the trip data and a card built from it;
 * otherwise it loads a QR value. onViewCreated fills the view to match. pay first asks for a PIN.
 * After a PIN arrives, it builds a tokenization request from the mode and the selected card and
 * sends it through AppPaymentRepository, which reports success, a server error or a retryable
 * failure.
 */
package com.dorsatia.vntaxi.ui.activity.payment.paymentinputform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.exception.UnsuccessfulResult;
import com.dorsatia.vntaxi.network.Service.request.PaymentTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class PaymentInputPresenter extends BasePresenter<PaymentInputContract.View> implements PaymentInputContract.Presenter {

    /**
     * Set only in trip mode; null in the other mode, where getData must not be used.
     */
    private DetailOfTripData mData;
    private boolean mWavingPassenger;
    /**
     * Set only when the action matches ARG_IS_WAVING.
     */
    private String mDriverQr;
    private ListTokenizationResponse.Card mMethodSelection;

    public PaymentInputPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle data) {

    }

    @Override
    public void initialize(Intent data) {
         super.initialize(data);
        // A null action counts as trip mode.
        mWavingPassenger = data.getAction() != null && data.getAction().equals(PaymentInputActivity.ARG_IS_WAVING);
        if (isWavingPassenger()) {
            mDriverQr = data.getExtras().getString(PaymentInputActivity.ARG_QR_DRIVER);
        } else {
            mData = data.getExtras().getParcelable("ARG_DATA");
            // Trip mode starts with the card described by the trip data, so no picker result is
            // needed before paying.
            mMethodSelection = ListTokenizationResponse.MpassCard.of(mData.getCardToken(), mData.getCardId(), mData.getPaymentMethodName());
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        if (!isWavingPassenger()) {
            // An app-calculate value of exactly 1 selects the auto-calculated fee layout; any
            // other value selects the taxi fee layout.
            getView().updateViewOfFee(mData.getAppCalculate() == 1);
            getView().bindData(mData);
        } else {
            // Outside trip mode, the repository's primary card, or else its first card, becomes
            // the initial selection.
            onPaymentMethodSelected(AppPaymentRepository.get().getPrimaryCardOrFist());
        }
        // Card switching is visible only outside trip mode.
        getView().setPaymentMethodSelectionVisibility(isWavingPassenger());
    }

    public DetailOfTripData getData() {
        return mData;
    }

    public ListTokenizationResponse.Card getMethodSelection() {
        return mMethodSelection;
    }

    @Override
    public void pay(String data) {
        // Nothing is sent until the PIN dialog reports six characters; the request is built inside
        // that callback.
        getView().showConfirmPay(data, pin -> {
            getView().showLoading();

            // The mode picks the request: a QR-scan request with the driver QR, or an in-trip
            // request carrying the trip's message id. Both include the selected card's token and
            // id.
            PaymentTokenizationRequest request = isWavingPassenger() ? PaymentTokenizationRequest.qrCodeScan(getQrDriver(),
                    data,
                    getMethodSelection().getCardToken(),
                    getMethodSelection().getCardId()) : PaymentTokenizationRequest.inTripWithRequestId(getData().getMessageid(), data, getMethodSelection().getCardToken(),
                    getMethodSelection().getCardId());

            AppPaymentRepository.get().tokenizationPayment(isWavingPassenger(), request)
                    .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                String message = mContext.getString(R.string.message_pay_success, Utils.formatPrice(response.getData().getAmount()), getMethodSelection().get6Digit());
                getView().showSuccessMessage(message, () -> getView().goBackAndRefresh());
            }).doOnError(throwable -> {

                // Server rejections show the exception message. Any other failure offers a retry
                // that calls pay again, which reopens the PIN dialog.
                if (throwable instanceof UnsuccessfulResult) {
                    getView().showErrorMessage(throwable.getMessage(), null);
                } else {
                    getView().onApiError(dialog -> pay(data));
                }

            }).doFinally(() -> getView().hideLoading()).subscribe();

        });

    }

    private String getQrDriver() {
        return mDriverQr;
    }

    @Override
    public void onPaymentMethodSelected(ListTokenizationResponse.Card card ) {
        mMethodSelection = card;
        getView().updateCurrentMethodView(mMethodSelection);
    }

    public boolean isWavingPassenger() {
        return mWavingPassenger;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent model) {
        super.onUnAuthentication(model);
    }

}
