/*
 * Checks a phone number with the server and steers the view by the answer. checkPhoneExist stores
 * the phone, calls TaxiApiService.checkPhone with the url_api string, saves the returned temporary
 * token and API URL, then opens registration for result 0, sign-in or password reset for 1, or
 * shows an error for 2. login() later reuses the stored phone after a password reset.
 */
package com.dorsatia.vntaxi.ui.activity.login.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;

import io.reactivex.disposables.Disposable;

/**
 * Handles Mvp Login Phone
 */
public class VerifyPresenter extends BasePresenter<VerifyContract.View> implements VerifyContract.Presenter {
  /**
   * Phone from the last checkPhoneExist call, replaced by the server's phone when that is
   * non-empty.
   */
  private String mPhoneResult;

  public String getPhone() {
    return mPhoneResult;
  }

  public VerifyPresenter(Context context) {
    super(context);
  }

  @Override protected void initialize(Bundle savedInstanceState) {
  }

  /**
   * Function make Api check phone
   *
   * @param phone number phone
   */
  @Override public void checkPhoneExist(String phone) {
    mPhoneResult = phone;
    Disposable disposable = new TaxiApiService().checkPhone(phone, mContext.getString(R.string.url_api))
        .doOnSuccess(response -> {
          // An error of 1 returns before the token and API URL are stored or any routing happens.
          if (response.getError() == 1) {
            getView().showErrorMessage(response.getMessage(), null);
            return;
          }

          // Storing temporary access token
          UserManager.getInstance().setTempToken(response.getToken());
          MainApp.get().domainIns.setResApi(response.getApiUrl());

          // A null or empty server phone keeps the number the user typed.
          if (!TextUtils.isEmpty(response.getPhone())) {
            mPhoneResult = response.getPhone();
          }

          switch (response.getResult()) {
            case 0:
              getView().onRegistration(getPhone());
              break;
            case 1:
              // Client type 3 must confirm a new password first; every other type goes straight to
              // sign-in.
              if (response.getClientType() == 3) {
                getView().showConfirmNewPassword();
              } else {
                getView().onLogin(getPhone());
              }
              break;
            case 2:
              getView().showErrorMessage(response.getMessage(), null);
              break;
          }
        })
        .doOnError(throwable -> getView().onApiError(notifyDialog -> {
          getView().checkPhone();
          notifyDialog.dismiss();
        }))
        .doFinally(getView()::hideLoading)
        .subscribe();
    // Tracked in the base presenter's CompositeDisposable.
    getCompositeDisposable().add(disposable);
  }

  @Override public void login() {
    getView().onLogin(getPhone());
  }

  @Override @Subscribe public void onUnAuthentication(UnAuthenticateEvent event) {
    super.onUnAuthentication(event);
  }
}
