/*
 * Declares the calls between the cancel-reason screen and its presenter. The view shows progress,
 * reason lists and toasts, and finishes or reports success. The presenter accepts one submitted
 * reason along with the ARG_OPTION flag.
 */
package com.dorsatia.vntaxi.ui.activity.cancelreason;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.ListReasonCancelTripResponse;

import java.util.ArrayList;

public interface ReasonCancelTripContract {
    interface View extends BaseView{
        void updateListReason(ArrayList<ListReasonCancelTripResponse.Data> data);
        void showProgress();
        void hideProgress();

        void onCompleteSent();

        void showMessageToast(String message);

        void finish();
    }
    interface Presenter{
        void sendSubmit(ListReasonCancelTripResponse.Data message, boolean isOption);
    }
}
