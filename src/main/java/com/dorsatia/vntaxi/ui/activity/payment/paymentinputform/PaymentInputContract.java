/*
 * Contract between the payment input screen and its presenter. The view side covers fee layout,
 * data binding, card display, the PIN prompt and finishing the screen. The presenter side receives
 * the amount to pay and the card chosen by the user.
 */
package com.dorsatia.vntaxi.ui.activity.payment.paymentinputform;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.ui.activity.payment.payconfirm.PayConfirmingDialog;

public interface PaymentInputContract {
    interface View extends BaseView {
        void updateViewOfFee(boolean isAutoCalculateFee);
        void bindData(DetailOfTripData data);

        void goBackAndRefresh();

        void updateCurrentMethodView(ListTokenizationResponse.Card mMethodSelection);

        void setPaymentMethodSelectionVisibility(boolean visibility);

        /**
         * The listener is passed to the PIN dialog and receives the entered PIN.
         */
        void showConfirmPay(String data, PayConfirmingDialog.OnConfirmListener listener);

    }

    interface Presenter {
        void pay(String data);
        void onPaymentMethodSelected(ListTokenizationResponse.Card mMethodSelection);
    }
}
