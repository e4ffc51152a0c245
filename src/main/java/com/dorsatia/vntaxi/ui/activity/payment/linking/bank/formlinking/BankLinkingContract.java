/*
 * Contract between the bank-linking screen and its presenter: the view loads the form URL and ends
 * with success carrying a card id, or with failure.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.bank.formlinking;

import com.dorsatia.vntaxi.core.BaseView;

public interface BankLinkingContract {
    interface View extends BaseView{
        void loadUrl(String url);
        void onLinkingSuccess(String cardId);
        void onLinkingFailed();
    }
    interface Presenter{

    }
}
