/*
 * Declares the empty view and presenter interfaces that pair BillOfTripActivity with
 * BillOfTripPresenter.
 */
package com.dorsatia.vntaxi.ui.activity.billoftrip;

import com.dorsatia.vntaxi.core.BaseView;

public interface BillOfTripContract {
    interface View extends BaseView {

    }

    interface Presenter {

    }
}
