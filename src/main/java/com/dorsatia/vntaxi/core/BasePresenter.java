/*
 * Base presenter holding a weak reference to its view and collecting Rx subscriptions in a
 * CompositeDisposable. It stays registered on the Otto bus from onViewCreated until finalizeView,
 * which also disposes the subscriptions. Subclasses inherit two shared actions: sending a bug
 * report and cancelling account deletion.
 */
package com.dorsatia.vntaxi.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.request.BugReportRequest;
import com.dorsatia.vntaxi.otto.BusProvider;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BasePresenter<T extends BaseView> {
    /**
     * Weak, so a presenter held by a running subscription does not keep a destroyed view alive;
     * getView() can then return null.
     */
    WeakReference<T> view;
    protected Context mContext;
    CompositeDisposable compositeDisposable;
    /**
     * True between start() and finalizeView().
     */
    protected AtomicBoolean isViewAlive = new AtomicBoolean();

    protected void addComposite(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public T getView() {
        return view.get();
    }

    public void setView(T view) {
        this.view = new WeakReference<>(view);
    }

    public void start() {
        isViewAlive.set(true);
    }

    public void finalizeView() {
        isViewAlive.set(false);

        if (null != compositeDisposable) {
            compositeDisposable.dispose();
        }

        BusProvider.get().unregister(this);
    }

    public String tag() {
        return "";
    }

    public void onViewCreated(Bundle savedInstanceState) {
        BusProvider.get().register(this);
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void initialize(Intent intent) {
        // addComposite uses the field directly, so this call or getCompositeDisposable() must have
        // run first.
        compositeDisposable = new CompositeDisposable();
    }
    protected abstract void initialize(Bundle arguments);

    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent unAuthenticateEvent) {
        // Otto delivers an UnAuthenticateEvent to every registered presenter, and each one hands
        // the expired session to its view.
        getView().onAuthExpired();
    }

    public CompositeDisposable getCompositeDisposable() {
        if (null == compositeDisposable)
            compositeDisposable = new CompositeDisposable();
        return compositeDisposable;
    }

    public void sendBugReport(BugReportRequest request) {
        Disposable disposable = new TaxiApiService().sendBugReport(request).subscribe();
        getCompositeDisposable().add(disposable);
    }

    public void cancelDeleteAccount() {
        Log.d("ProfilePresenter", "cancelDeleteAccount");
        getView().showLoading();
        getCompositeDisposable().add(new TaxiApiService().revokeDelete().doOnNext(baseDataResponse -> {
            // A result of 1 counts as success: once the user confirms the message, the app
            // restarts at the splash screen. Any other result shows the server's message as an
            // error.
            if (baseDataResponse.getResult() == 1) {
                getView().showSuccessMessage(baseDataResponse.getMessage(), () -> {
                    openSplashScreen();
                });
            } else {
                getView().showErrorMessage(baseDataResponse.getMessage(), null);
            }
        }).doOnError(exception -> {
            getView().onApiError(true, null);
        }).doFinally(() -> {
            // Null-checked because the weak view may be gone when the request ends.
            if (getView() != null) {
                getView().hideLoading();
            }
        }).subscribe());
    }

    public void openSplashScreen(){
        Intent intent = new Intent(mContext, LoadActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task so the loading screen becomes
        // its only activity; NEW_TASK also allows starting from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
