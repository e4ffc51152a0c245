/*
 * Copies the pickup address's coordinates and text into flat latitude, longitude and address
 * fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.models.Address;

public class PanServiceRequest extends BaseRequest {
    double latitude;
    double longitude;
    String address;
    public PanServiceRequest(Address pickupAddr) {
        // A null address leaves latitude and longitude at 0.0 and address null instead of failing.
        if(pickupAddr == null) return;
        this.latitude = pickupAddr.getPosition().latitude;
        this.longitude = pickupAddr.getPosition().longitude;
        this.address = pickupAddr.getAddress();
    }
}
