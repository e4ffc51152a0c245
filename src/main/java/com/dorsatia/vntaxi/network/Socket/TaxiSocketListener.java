/*
 * Groups callback interfaces for socket and request results. TaxiSocket uses OnSignOutListener for
 * the signout event and OnClientNotifyListener for client:notify payloads. The other interfaces
 * declare callback shapes for booking history, booking results, advertisements, request outcomes,
 * getting out of the car and completion acknowledgements.
 */
package com.dorsatia.vntaxi.network.Socket;

import com.dorsatia.vntaxi.models.ItemBooking;
import com.dorsatia.vntaxi.models.NotifyModal;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

import java.util.ArrayList;
import java.util.List;

public interface TaxiSocketListener {

    interface OnRequestListener {
        void onError(String error);
        void onSuccess();
    }
    interface OnGetOutCarListener {
        void onSend();
    }

    interface ICompleteAckListener {
        void onComplete();
    }

    interface OnSignOutListener {
        void onSignOut();
    }

    interface OnClientNotifyListener {
        void onNotify(NotifyModal notify);
    }

    /**
     * Interface for booking list History
     */
    interface BookingHistoryListener {
        void onResult(ArrayList<ItemBooking> items);
    }

    /**
     * Interface for booking result
     */
    interface BookingResultListener {
        void onSuccess();
    }

    interface AdvertisementListener {
        void onAdsResponse(List<ItemAdvertisement> listResult);
    }
}
