/*
 * Holds QR payment state and drives the screen. initialize reads the QR string, payment data and
 * expiry seconds from the bundle, binds the data and picks the repository's primary or first card.
 * onViewCreated starts a one-second countdown when unpaid and the expiry is positive. pay sends
 * the payment through AppPaymentRepository. On success it stops the countdown, marks the data paid
 * and rebinds it. finalizeView cancels the countdown. mData must be set by initialize before
 * onViewCreated dereferences it.
 */
package com.dorsatia.vntaxi.ui.activity.payment.pay.qr;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.repo.payment.PaymentException;
import com.dorsatia.vntaxi.utils.Utils;

public class PayByQrPresenter extends BasePresenter<PayByQrContract.View> implements PayByQrContract.Presenter {
    private CountDownTimer mExpireCounter;
    /**
     * Stays null if ARG_QR is absent, and is passed as-is to payByQR.
     */
    private String mQR;
    QrPayScanResponse.Data mData;
    private ListTokenizationResponse.Card mPayMethodSelected;
    /**
     * Expiry in seconds. It stays 0 when absent, which disables the countdown.
     */
    private long mExpiry;
    public QrPayScanResponse.Data getData() {
        return mData;
    }

    public PayByQrPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle arg) {
        if(arg != null && arg.containsKey("ARG_QR")){
            mQR = arg.getString("ARG_QR");
        }
        if(arg != null && arg.containsKey("ARG_DATA")){
            mData = arg.getParcelable("ARG_DATA");
            getView().bindData(mData);
            // A null card leaves the label unset, and pay does nothing until a card is chosen.
            mPayMethodSelected = AppPaymentRepository.get().getPrimaryCardOrFist();
            if(mPayMethodSelected != null){
                getView().updatePaymentMethod(mPayMethodSelected);
            }
        }
        if(arg != null && arg.containsKey("ARG_EXPIRY")){
            mExpiry = arg.getLong("ARG_EXPIRY");
        }
    }

    public ListTokenizationResponse.Card getPayMethodSelected(){
        return  mPayMethodSelected;
    }

    @Override
    public void onViewCreated(Bundle arg) {
        super.onViewCreated(arg);
        if(!mData.getPaymentStatus() && mExpiry > 0){
            // Total time is expiry seconds times 1000, ticking every second. For example, an
            // expiry of 300 gives 300000 ms.
            mExpireCounter = new CountDownTimer(mExpiry * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates. For example, 125400 ms gives 125 s, which shows
                    // 2 minutes 5 seconds.
                    long diffInSeconds = millisUntilFinished / 1000;

                    int minutes = (int)(diffInSeconds / 60);
                    int seconds = (int)(diffInSeconds % 60);

                    getView().updateTextExpireTime(minutes, seconds);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the view shows a non-cancelable timeout dialog that
                    // closes the screen.
                    getView().timeExpireView();
                }
            }.start();
        }
    }

    @Override
    public void onPaymentMethodSelected(ListTokenizationResponse.Card payMethodSelected) {
        mPayMethodSelected = payMethodSelected;
        getView().updatePaymentMethod(mPayMethodSelected);
    }

    public ListTokenizationResponse.Card getMethodSelection() {
        return mPayMethodSelected;
    }

    public void pay(String pin) {
        // Without a card there is nothing to charge, so no request and no loading indicator.
        if(mPayMethodSelected == null){
            return;
        }
        getView().showLoading();
        AppPaymentRepository.get().payByQR(mQR, mData.getSystemId(), this.mData.getTransId(), mPayMethodSelected.getCardToken(), mData.getRequestId(), pin)
                .doOnNext(response -> {
                    // Only error code 0 counts as success. Any other code skips this block, and
                    // only the loading indicator is hidden.
                    if(response.getError() == 0){
                        // The countdown stops first so no later tick or expiry dialog reaches a
                        // paid screen.
                        cancelExpireCounter();
                        getView().showSuccessMessage(mContext.getString(R.string.message_payment_success, Utils.formatPrice(mData.getMoneyFinal()), mPayMethodSelected.get6Digit()), null);
                        // A status of 1 makes getPaymentStatus true, so the rebind below hides the
                        // pay controls.
                        mData.setPaymentStatus(1);
                        getView().bindData(mData);
                        getView().onPayResult(true);
                    }

                })
                .doOnError(e -> {
                    // PaymentException subtypes go to showPayError with the card label. Anything
                    // else shows its raw message.
                    if (e instanceof PaymentException){
                        getView().showPayError((PaymentException) e,mPayMethodSelected.get6Digit());
                    }else {
                        getView().showErrorMessage(e.getMessage(),null);
                    }
                })
                .doFinally(() -> getView().hideLoading())
                // errors are already shown in doOnError
                .subscribe(response -> {}, e -> {});
    }

    @Override
    public void finalizeView() {
        // Stops ticks from calling a view that is being torn down.
        cancelExpireCounter();
        super.finalizeView();
    }

    private void cancelExpireCounter() {
        if(mExpireCounter != null){
            mExpireCounter.cancel();
        }
    }

    @Subscribe
    @Override
    public void onUnAuthentication(UnAuthenticateEvent unAuthenticateEvent) {
        super.onUnAuthentication(unAuthenticateEvent);
    }
}
