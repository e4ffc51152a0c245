/*
 * Couples the recent-address screen with its presenter: the presenter loads recent addresses and
 * hands the view an adapter, and the view returns the picked Address as its result.
 */
package com.dorsatia.vntaxi.ui.activity.recent;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.adapter.RecentAddressAdapter;

public interface RecentAddressActivityContract {

    interface View extends BaseView {
        void setRecentAdapter(RecentAddressAdapter adapter);

        void returnResult(Address data);
    }

    interface Presenter {
        void loadRecentAddress();
    }
}
