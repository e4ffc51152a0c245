/*
 * Holds the request_id returned for a booking, mapped by Gson and read through getRequestId.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.SerializedName;

public class TotBookingData {
    @SerializedName("request_id")
    String request_id;

    public String getRequestId() {
        return request_id;
    }
}
