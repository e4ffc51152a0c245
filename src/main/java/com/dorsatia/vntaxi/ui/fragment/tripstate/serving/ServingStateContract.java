/*
 * Declares the two sides of the in-trip serving screen: the view shows trip detail, the driver's
 * position, and the fee-confirmation and waiting-payment dialogs, while the presenter receives map
 * readiness and the user's accept or reject of the fee.
 */
package com.dorsatia.vntaxi.ui.fragment.tripstate.serving;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;

public interface ServingStateContract {
    interface View extends BaseView {

        void showConfirmationFee(DetailOfTripData data);

        void showWaitingPayment();

        void hideWaitingPayment();

        void closePayConfirmationView();

        void updateDriverPos(LatLng latLng);

        void bindData(DetailOfTripData mData, int isTotSys);

        @Override
        void hideLoading();

        void showError(String message);
    }

    interface Presenter{
        void onAccept();
        void onReject();
        void onMapReady();
    }
}
