/*
 * Taxi request creation response whose data is a list of entries, each holding a request_id.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreateTaxiRequestResponse extends BaseDataResponse<ArrayList<CreateTaxiRequestResponse.Data>> {


    /**
     * Returns the first entry's request id, or "" when data is null or an empty list. Any later
     * entries are ignored.
     */
    public String getRequestId() {
        if (getData() != null && getData().size() > 0) {
            return getData().get(0).getRequestId();
        }
        return "";
    }

    public class Data {
        @SerializedName("request_id")
        String request_id;

        public String getRequestId() {
            return this.request_id;
        }
    }
}
