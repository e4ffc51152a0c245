/*
 * Contract for the multi-step card-linking screen: the view can show or hide a waiting dialog and
 * is told whether creating the card PIN succeeded or failed.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.formlinking;

import com.dorsatia.vntaxi.core.BaseView;

public interface FormLinkingContract {
    interface View extends BaseView {
        void showWaitingView();
        void hideWaitingView();
        void createPinSuccess(String cardId, String cardNumber);
        void createPinFailed(String cardId, String cardNumber, String dataId);
    }
    interface Presenter{
    }
}
