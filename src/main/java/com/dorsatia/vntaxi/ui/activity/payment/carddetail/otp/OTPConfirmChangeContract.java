/*
 * Declares what the OTP-change presenter may call on its view; the presenter has no contract
 * methods.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.otp;

import com.dorsatia.vntaxi.core.BaseView;

public interface OTPConfirmChangeContract {
    interface View extends BaseView {
        void createPinSuccess(String cardNumber);
    }

    interface Presenter {

    }
}
