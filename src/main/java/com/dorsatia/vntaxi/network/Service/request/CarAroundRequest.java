/*
 * Nearby-car query that carries the pickup latitude and longitude as doubles plus a request type
 * id. A null LatLng throws in the constructor.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.google.android.gms.maps.model.LatLng;

public class CarAroundRequest extends BaseRequest {

    double lat;
    double lng;
    String request_type_id;

    public CarAroundRequest(LatLng pickup_latlng, String request_type_id) {
        this.lat = pickup_latlng.latitude;
        this.lng = pickup_latlng.longitude;
        this.request_type_id = request_type_id;
    }
}
