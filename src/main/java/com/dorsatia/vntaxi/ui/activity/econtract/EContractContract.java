/*
 * Pairs the contract screen's view callbacks, which show or hide a loading skeleton and fill the
 * screen from one contract record, with a presenter role that declares no methods.
 */
package com.dorsatia.vntaxi.ui.activity.econtract;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.EContractResponse;

public interface EContractContract {
    interface View extends BaseView {

        void loadSkeleton();

        void hideSkeleton();

        void updateDataView(EContractResponse.Data data);
    }

    interface Presenter {

    }
}
