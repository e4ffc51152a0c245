/*
 * Loads the linked payment cards into the view when it is created, and turns a scanned QR payload
 * into a payment request with a countdown in seconds. Both flows show a loading state first and
 * hide it in doFinally, so it is hidden after success and after error. The QR flow's map step
 * writes mTimeExpire and its doOnNext step reads it.
 */
package com.dorsatia.vntaxi.ui.activity.payment.main;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MainPaymentPresenter extends BasePresenter<MainPaymentContract.View>
        implements MainPaymentContract.Presenter {

    /**
     * Seconds left before the scanned QR request expires. The map step in onQrReceive sets it just
     * before openPaymentByQrView receives it.
     */
    private long mTimeExpire;

    public MainPaymentPresenter(Context context) {
        super(context);
        MainApp.component().inject(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        fetchListPaymentMethod(true);
    }

    public void fetchListPaymentMethod(boolean isShowSkeleton) {
        // The skeleton is shown whatever isShowSkeleton is. The flag goes to the repository and
        // picks a 500 ms or zero delay, and either delay moves the later steps onto the main
        // thread.
        getView().showSkeleton();
        // On error, the view's API error dialog gets a callback that reloads with the skeleton
        // shown.
        AppPaymentRepository.get().listTokenization(isShowSkeleton)
                .delay(isShowSkeleton ? 500 : 0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(result -> {
                    if (!Utils.arrayEmpty(result)) {
                        getView().updateListPaymentMethod(result);
                        getView().setEmptyView(false);
                    } else {
                        getView().setEmptyView(true);
                    }
                    getView().setScanItemVisibility(checkMpassCardValid(result));
                })
                .doOnError(throwable -> getView().onApiError((dialog -> fetchListPaymentMethod(true))))
                .doFinally(() -> getView().hideSkeleton())
                .subscribe();
    }


    /**
     * Returns true only for a non-empty list holding at least one MpassCard with NORMAL status.
     * blockingGet returns at once because the source is an in-memory list.
     */
    private Boolean checkMpassCardValid(ArrayList<ListTokenizationResponse.Card> result) {
        if (Utils.arrayEmpty(result)) {
            return false;
        }
        return Observable.fromIterable(result)
                .filter(card -> card instanceof ListTokenizationResponse.MpassCard
                        && card.getCardStatus() == ListTokenizationResponse.CardStatus.NORMAL)
                .count()
                .map(aLong -> aLong > 0)
                .blockingGet();
    }

    @Override
    public void onQrReceive(String jsonQR) {
        getView().showProgressView(mContext.getString(R.string.message_is_progressing));

        AppPaymentRepository.get().fetchRequestIdByQR(jsonQR)
                .map(qrPayScanResponse -> {
                    // A non-zero error code becomes an exception carrying the server message,
                    // which the doOnError step shows to the user.
                    if (qrPayScanResponse.getError() != 0) {
                        throw new Exception(qrPayScanResponse.getMessage());
                    }

                    // The formatter has no zone set, so the expiry string is read in the device's
                    // default zone. Date.getTime counts milliseconds from the epoch, so the UTC
                    // calendars do not change either instant.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date expires = sdf.parse(qrPayScanResponse.getData().getExpiredData());
                    Calendar expriredeCalender = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    expriredeCalender.setTime(expires);

                    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Date currentDate = c.getTime();

                    long valueToGetMillisec = currentDate.getTime();

                    Date expiredDate = expriredeCalender.getTime();

                    // For an expiry of 10:05:00 and a current time of 10:00:00, the difference is
                    // 300000 ms, stored as 300 seconds. An expiry in the past gives a negative
                    // count.
                    long valueExprerecToGetMillisec = expiredDate.getTime();
                    // Remaining validity of the QR request, in seconds
                    mTimeExpire = (valueExprerecToGetMillisec - valueToGetMillisec) / 1000;
                    return qrPayScanResponse.getData();
                })
                .doOnNext(qrData -> {
                    getView().openPaymentByQrView(qrData, jsonQR, mTimeExpire);
                })
                .doOnError(throwable -> {
                    getView().showErrorMessage(throwable.getMessage(), null);
                })
                .doFinally(() -> {
                    getView().hideProgressView();
                })
                .subscribe();
    }

    @Override
    public boolean isAppBlock() {
        return App.get().getAppConfig().isAppLocked();
    }

    @Override
    public boolean isAppDeleting() {
        return App.get().getAppConfig().isDeleting();
    }

    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent unAuthenticate) {
        // @Subscribe on this override lets the event bus deliver UnAuthenticateEvent to the
        // presenter, and the handling stays in the base class.
        super.onUnAuthentication(unAuthenticate);
    }
}
