/*
 * Defines the two-way contract for OTP confirmation: the View shows waiting, tip, error and
 * resend-button state and reports confirmed card data, while the Presenter receives a completed
 * code and resend requests.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.otpconfirm;

import com.dorsatia.vntaxi.core.BaseView;

public interface OtpConfirmContract {

  interface View extends BaseView {

    void showWaitingView();

    void updateTipConfirmView(String mobile);

    void hideWaitingView();

    void otpConfirmed(String mCardId, String mCardNumber, String mCardToken, String token);

    void showErrorOtp();

    void hideErrorOtp();

    void setButtonResendTiming(boolean b);

    void setTextButtonResend(String s);
  }

  interface Presenter {

    void onCompletedText(String otp);

    void resendOTP();
  }
}
