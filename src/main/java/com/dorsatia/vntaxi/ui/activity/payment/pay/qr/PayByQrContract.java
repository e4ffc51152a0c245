/*
 * Contract between the QR payment screen and its presenter. View lists the callbacks the presenter
 * uses to render data, countdown text, expiry, errors and the pay outcome. Presenter exposes only
 * the hook for a newly chosen card.
 */
package com.dorsatia.vntaxi.ui.activity.payment.pay.qr;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;
import com.dorsatia.vntaxi.repo.payment.PaymentException;

public interface PayByQrContract {

    interface View extends BaseView {
        void bindData(QrPayScanResponse.Data data);
        void updatePaymentMethod(ListTokenizationResponse.Card card);
        void updateTextExpireTime(int minutes, int seconds);
        void timeExpireView();
        /**
         * In the shown presenter, title carries the card's 6-digit label.
         */
        void showPayError(PaymentException exception, String title);
        /**
         * The shown presenter calls this only with true, after a successful payment.
         */
        void onPayResult(boolean isSuccess);
    }

    interface Presenter {
        void onPaymentMethodSelected(ListTokenizationResponse.Card parcelableExtra);
    }
}
