/*
 * Declares the calls a presenter may make on the payment history screen: pushing the full
 * transaction list and toggling the empty-state message. The Presenter side declares nothing.
 */
package com.dorsatia.vntaxi.ui.activity.payment.history;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.TransPaymentResponse;

import java.util.ArrayList;

public interface HistoryPaymentContract {
    interface View extends BaseView {
        void updateTransList(ArrayList<TransPaymentResponse.Data> resultList);

        void setEmptyTransVisibility(boolean visibility);
    }

    interface Presenter {

    }
}
