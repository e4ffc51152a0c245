/*
 * Lists the calls between the accepted-trip screen and its presenter. The view shows trip details,
 * driver position, transfer state, arrival time, chat and vaccine flags, loading and errors. The
 * presenter is told when the map is ready.
 */
package com.dorsatia.vntaxi.ui.fragment.tripstate.accepted;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;

public interface AcceptedStateContract {
    interface View extends BaseView {

        void bindData(DetailOfTripData data, int sysType);

        void updateDriverLocation(LatLng loc);

        void onTransferTripView(boolean flag);

        void updateTimeArrived(String time);

        void setChattingEnable(boolean flag);

        void setDriverVaccine(boolean driverVaccine);

        void showLoading();

        void hideLoading();

        void showError(String error);
    }
    interface Presenter{
        void onMapReady();
    }
}
