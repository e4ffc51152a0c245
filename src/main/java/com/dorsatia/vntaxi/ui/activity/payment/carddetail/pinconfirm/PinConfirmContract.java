/*
 * Declares the callbacks the PIN-check presenter uses to update the dialog or hand off to the next
 * step, either a new-PIN view or OTP confirmation.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail.pinconfirm;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.OTPForChangePINResponse;

public interface PinConfirmContract {
    interface View extends BaseView {
        void setErrorVisibility(boolean errorVisibility);

        void createPinView(String token);

        void createOTPConfirmView(OTPForChangePINResponse.Data data);
    }

    interface Presenter {

    }
}
