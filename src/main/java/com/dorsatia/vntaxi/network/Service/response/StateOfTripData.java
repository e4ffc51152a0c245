/*
 * Trip state snapshot filled by Gson: request ids, a status string, a payment confirmation code
 * and two coordinate pairs.
 */
package com.dorsatia.vntaxi.network.Service.response;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateOfTripData {
    @SerializedName("request_id_before")
    public String requestIdBefore;
    @SerializedName("request_id")
    @Expose
    private String requestId;
    @SerializedName("request_status")
    @Expose
    private String requestStatus;

    @SerializedName("driver_lat")
    @Expose
    private double driverLat;
    @SerializedName("driver_lng")
    @Expose
    private double driverLng;

    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lng")
    @Expose
    private double lng;

    @SerializedName("confirm_payment")
    @Expose
    private int confirmPayment;


    /**
     * True only when request_id_before is non-empty and not the string "0", so both a missing
     * value and "0" mean no earlier trip.
     */
    public boolean hasTransferTrip(){
        return (!TextUtils.isEmpty(requestIdBefore) && !requestIdBefore.equals("0"));
    }


    public int getConfirmPayment() {
        return confirmPayment;
    }

    /**
     * Prefers the driver_lat/driver_lng pair, falls back to lat/lng, and returns null when neither
     * fits. A pair is used only if both values are non-zero. For example, a driver pair of 0,106.7
     * with lat/lng of 10.8,106.7 yields 10.8,106.7.
     */
    public LatLng getDriverPos(){
        if(driverLat != 0 && driverLng != 0){
            return new LatLng(driverLat, driverLng);
        }else if(lat != 0 && lng !=0){
            return new LatLng(lat, lng);
        } else {
            return null;
        }
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestStatus() {
        return requestStatus;
    }
}
