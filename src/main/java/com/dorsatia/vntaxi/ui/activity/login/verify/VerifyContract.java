/*
 * Declares the two halves of the phone-check screen: a presenter that checks a number and a view
 * it routes to login, registration or password reset.
 */
package com.dorsatia.vntaxi.ui.activity.login.verify;

import com.dorsatia.vntaxi.core.BaseView;

/**
 * Handles Mvp Verify Phone
 */
public interface VerifyContract {
  interface View extends BaseView {
    void checkPhone();

    void onLogin(String phone);

    void onRegistration(String phone);

    void showConfirmNewPassword();
  }

  interface Presenter {
    void checkPhoneExist(String phone);

    void login();
  }
}
