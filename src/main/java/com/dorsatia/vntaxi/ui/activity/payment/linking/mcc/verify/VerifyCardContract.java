/*
 * Ties the card verification screen to its presenter. The presenter resolves a token or checks a
 * card number, then reports back through the view's waiting, failure, card-number and OTP
 * callbacks.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.verify;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.CheckMCCResponse;

public interface VerifyCardContract {

    interface View extends BaseView {
        void showWaitingView();

        void hideWaitingView();

        void linkingSuccess(String cardNumber);

        void linkingFailed(String message);

        void updateCardNumber(String cardNumber);

        void openOtpConfirm(CheckMCCResponse.Data data);
    }

    interface Presenter  {
        void onConvertTokenToCardNumber(String token);

        void checkMCC(String number);
    }
}
