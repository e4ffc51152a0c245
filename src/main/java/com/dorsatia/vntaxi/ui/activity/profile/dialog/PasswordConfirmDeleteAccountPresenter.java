/*
 * Sends the account-deletion request for the dialog and turns the reply into view calls. Each new
 * request replaces any one still running, whose subscription is disposed first. The loading
 * indicator is shown before the call and hidden in doFinally on success, error or disposal.
 * finalizeView disposes the pending request before the base teardown.
 */
package com.dorsatia.vntaxi.ui.activity.profile.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;

import io.reactivex.disposables.Disposable;

public class PasswordConfirmDeleteAccountPresenter extends BasePresenter<PasswordConfirmDeleteAccountContract.View> implements PasswordConfirmDeleteAccountContract.Presenter {
    private Disposable deletingApiDisposable;

    public PasswordConfirmDeleteAccountPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle extras) {

    }

    @Override
    public void deleteAccount(String password) {
        if(deletingApiDisposable != null && !deletingApiDisposable.isDisposed()){
            deletingApiDisposable.dispose();
        }

        getView().showLoading();
        deletingApiDisposable = new TaxiApiService().deleteAccount(password)
                .doOnSuccess(deletingAccountResponse -> {
                    // Only a result of 1 counts as deleted; any other value shows the server
                    // message as an error and leaves the dialog open.
                    if(deletingAccountResponse.getResult() == 1){
                        onAccountDeleteSuccessful(deletingAccountResponse.getMessage());
                    }else {
                        getView().showErrorMessage(deletingAccountResponse.getMessage(), null);
                    }
                })
                .doOnError(throwable -> {
                    getView().showErrorMessage(throwable.getMessage(), null);
                })
                .doFinally(() -> {
                    getView().hideLoading();
                })
                .subscribe();

    }

    private void onAccountDeleteSuccessful(String message) {
        // The dialog is dismissed first, and the listener learns of success only after the success
        // message's callback runs.
        getView().dismiss();

        getView().showSuccessMessage(message, () -> getView().finishWithSuccess());
    }

    @Override
    public void finalizeView() {
        if(deletingApiDisposable != null && !deletingApiDisposable.isDisposed()){
            deletingApiDisposable.dispose();
        }
        super.finalizeView();
    }
}
