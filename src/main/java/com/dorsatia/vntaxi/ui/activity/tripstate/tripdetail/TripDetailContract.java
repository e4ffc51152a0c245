/*
 * Declares the trip detail view, which renders trip data and errors, and the presenter calls that
 * reload a trip and mark it paid.
 */
package com.dorsatia.vntaxi.ui.activity.tripstate.tripdetail;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;

public interface TripDetailContract {
    interface TripDetailView extends BaseView {
        void bindData(DetailOfTripData detailOfTripData);
        void showError();
    }

    interface TripDetailPresenter {
        void loadDetailDataOfTrip();
        void setHasPay();
    }
}
