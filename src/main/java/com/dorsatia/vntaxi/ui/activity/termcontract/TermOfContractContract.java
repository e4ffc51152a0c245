/*
 * Pairs the terms view, which receives HTML text, with a presenter that declares no methods.
 */
package com.dorsatia.vntaxi.ui.activity.termcontract;

import com.dorsatia.vntaxi.core.BaseView;

public interface TermOfContractContract {
    interface View extends BaseView {
        void updateViewData(String content);
    }

    interface Presenter {

    }

}
