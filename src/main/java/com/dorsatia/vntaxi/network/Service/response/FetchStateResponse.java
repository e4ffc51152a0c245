/*
 * Models a trip-state response whose payload is a list of StateOfTripData. The nested Data maps
 * request status, request id, payment confirmation and two coordinate pairs from JSON, and
 * getDriverPos chooses which pair becomes a map LatLng.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchStateResponse extends BaseDataResponse<List<StateOfTripData>> {
    public class Data {

        @SerializedName("request_status")
        @Expose
        private String requestStatus;

        @SerializedName("request_id")
        @Expose
        private String requestId;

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

        public int getConfirmPayment() {
            return confirmPayment;
        }

        /**
         * Uses driver_lat/driver_lng when both are non-zero, otherwise lat/lng when both are
         * non-zero, otherwise returns null. For example, driverLat 10.7, driverLng 0, lat 10.8 and
         * lng 106.6 yield (10.8, 106.6). A genuine zero coordinate is treated as missing.
         */
        public LatLng getDriverPos() {
            if (driverLat != 0f && driverLng != 0f) {
                return new LatLng(driverLat, driverLng);
            }
            if (lat != 0f && lng != 0f) {
                return new LatLng(lat, lng);
            }
            return null;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getRequestStatus() {
            return requestStatus;
        }
    }
}
