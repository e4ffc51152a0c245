/*
 * Drives OTP confirmation for two flows chosen by the TYPE argument: linking a new card and
 * changing a card PIN. initialize reads the arguments, and onViewCreated fills the tip text and
 * starts a two-minute countdown that disables the resend button. onCompletedText sends the code to
 * AppPaymentRepository and reports success or an error hint to the view. resendOTP restarts the
 * countdown and requests a new code; in the PIN flow it also replaces the stored token used by the
 * next check. Every subscription goes into one CompositeDisposable that finalizeView disposes.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.otpconfirm;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class OtpConfirmPresenter extends BasePresenter<OtpConfirmContract.View> implements
        OtpConfirmContract.Presenter {

    /**
     * Holds the countdown and every request. Once it is disposed in finalizeView, anything added
     * later is disposed immediately.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private int mTypeAction;
    private Disposable timingDisposable;
    private String mToken;
    private String mMobile;
    String mCardId;
    String mCardNumber;
    private String mCardToken;
    /**
     * Seconds left in the countdown; 120 gives the two-minute window, and stopTiming replaces this
     * with a fresh counter rather than resetting it.
     */
    private AtomicLong lastTick = new AtomicLong(120);

    public OtpConfirmPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle bundle) {
        this.mToken = bundle.getString("ARG_TOKEN");
        this.mMobile = bundle.getString("ARG_MOBILE");
        this.mCardId = bundle.getString("ARG_CARD_ID");
        this.mCardToken = bundle.getString("ARG_CARD_TOKEN");
        this.mCardNumber = bundle.getString("ARG_CARD_NUMBER");
        this.mTypeAction = bundle.getInt("TYPE");
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        getView().updateTipConfirmView(mMobile);
        startOTPTiming();
    }

    /**
     * The button stays disabled until stopTiming re-enables it, so a resend click can only start a
     * new countdown after the previous one has ended.
     */
    private void startOTPTiming() {
        getView().setButtonResendTiming(false);
        timingDisposable = Observable.interval(1, TimeUnit.SECONDS, (AndroidSchedulers.mainThread()))
                .map(tick -> lastTick.getAndDecrement())
                .doOnNext(tick -> {
                    // map emitted the value from before the decrement, so the label uses the
                    // counter after it: the first tick emits 120 and shows 1 minute 59 seconds.
                    int minutes = (int) (lastTick.floatValue() / 60f);
                    int seconds = (int) (lastTick.floatValue() % 60f);
                    getView().setTextButtonResend(
                            mContext.getString(R.string.txt_timing_otp_resend_payment, minutes, seconds));
                    // The emitted value reaches 0 on the 121st tick, about two minutes in, and
                    // stopTiming then ends the stream and overwrites the label.
                    if (tick <= 0) {
                        stopTiming();
                    }
                })
                .doOnComplete(() -> {
                })
                .subscribe();
        compositeDisposable.add(timingDisposable);
    }

    private void stopTiming() {
        if (timingDisposable != null && !timingDisposable.isDisposed())
            timingDisposable.dispose();
        // A new counter at 120 readies the next countdown, and the label is set to 2 minutes 0
        // seconds to match it.
        lastTick = new AtomicLong(120);
        getView().setTextButtonResend(
                mContext.getString(R.string.txt_timing_otp_resend_payment, 2, 0));
        getView().setButtonResendTiming(true);
    }


    @Override
    public void onCompletedText(String otp) {

        getView().showWaitingView();

        // The new-card flow checks the code against mToken and waits one second on the main thread
        // before handling the result.
        if (mTypeAction == OtpConfirmFragment.CREATE_NEW) {
            compositeDisposable.add(
                    AppPaymentRepository.get().tokenOtp(otp, this.mToken)
                            .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .doOnError(e -> {
                                // On failure, the view's API error dialog retries the same code by
                                // calling this method again, which shows the waiting view anew.
                                getView().onApiError(dialog -> {
                                    onCompletedText(otp);
                                });
                            })
                            .doOnNext(response -> {
                                if (response.getError() == 0) {
                                    // The card id from the response replaces the argument value
                                    // and the card number comes from the response, while
                                    // mCardToken and mToken stay as passed in.
                                    this.mCardId = response.getData().getCardId();
                                    getView().otpConfirmed(mCardId, response.getData().getCardNumber(),
                                            mCardToken, mToken);
                                } else {
                                    getView().showErrorOtp();
                                }
                            })
                            .doFinally(() -> {
                                // doFinally hides the dialog after a success, an error response or
                                // a stream failure alike.
                                getView().hideWaitingView();
                            })
                            .subscribe()
            );
        } else {
            // The change-PIN flow sends the card id, card token, current token and code; on
            // success the token handed to the view is the returned one, not mToken.
            compositeDisposable.add(
                    AppPaymentRepository.get().getTokenChangePinWithOTP(mCardId, mCardToken, mToken, otp)
                            .doOnNext(response -> {
                                if (response.getError() == 0) {
                                    getView().otpConfirmed(mCardId, mCardNumber,
                                            mCardToken, response.getData().getToken());
                                } else {
                                    getView().showErrorOtp();
                                }
                            })
                            .doFinally(() -> {
                                getView().hideWaitingView();
                            })
                            .subscribe());
        }
    }

    @Override
    public void resendOTP() {
        startOTPTiming();
        if (mTypeAction == OtpConfirmFragment.CREATE_NEW) {
            // A new-card resend is keyed by the card number and only toasts the server message or
            // the error text.
            compositeDisposable.add(
                    AppPaymentRepository.get().resendOTP(mCardNumber)
                            .doOnNext(response -> Toast.makeText(mContext, response.getMessage(),
                                    Toast.LENGTH_SHORT).show())
                            .doOnError(e -> Toast.makeText(mContext, e.getLocalizedMessage(),
                                    Toast.LENGTH_SHORT).show())
                            .subscribe()
            );
        } else {
            compositeDisposable.add(
                    AppPaymentRepository.get().getOTPForChangePIN(mCardId)
                            .doOnNext(response -> {
                                        if (response.getError() == 0) {
                                            // The fresh OTP token replaces mToken, so the next
                                            // onCompletedText sends it instead of the original
                                            // argument.
                                            this.mToken = response.getData().getTokenOtp();
                                        } else {
                                            getView().showErrorMessage(response.getMessage(), null);
                                        }
                                    }
                            )
                            .subscribe()
            );
        }
    }


    @Override
    public void finalizeView() {
        // Disposing the shared container before the base teardown means no pending tick or
        // response callback runs afterwards.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.finalizeView();
    }

    /**
     * Read by the fragment's back button to choose between popping the back stack and finishing
     * the activity.
     */
    public int getType() {
        return this.mTypeAction;
    }

    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent event) {
        super.onUnAuthentication(event);
    }
}
