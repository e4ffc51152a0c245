/*
 * Empty view and presenter contracts that only tie the address search screen to BaseView.
 */
package com.dorsatia.vntaxi.ui.activity.search;

import com.dorsatia.vntaxi.core.BaseView;

public interface SearchAddressContract {
    interface View extends BaseView {
    }

    interface Presenter {
    }
}
