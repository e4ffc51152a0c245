/*
 * Callback contracts for two asynchronous results: a route distance together with its polyline
 * points, and an address string; each also has a no-argument failure signal.
 */
package com.dorsatia.vntaxi.network.Service.googleservice;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.network.Service.googleservice.modal.RouteDirectionResponse;

import java.util.ArrayList;

public interface GoogleApiCallback {
    interface MinDistanceCallback {
        void onSuccess(RouteDirectionResponse.Distance route , ArrayList<LatLng> listPolyLine);

        void onFailed();
    }

    interface GeoLocationCallback {
        void onSuccess(String address);

        void onFailed();
    }
}
