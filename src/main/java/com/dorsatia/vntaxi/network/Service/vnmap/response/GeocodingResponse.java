/*
 * Holds a reverse-geocoding reply whose useful part is the formatted address of the first result;
 * the other result fields are kept but never read here.
 */
package com.dorsatia.vntaxi.network.Service.vnmap.response;

import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GeocodingResponse {
    private String status;
    private ArrayList<LocationData> results;

    public boolean isOk() {
        return "OK".equals(status) && !Utils.arrayEmpty(results);
    }

    /**
     * Returns null unless isOk has accepted the result list, so the first result is only read in
     * that case.
     */
    public String getAddress() {
        if (isOk()) {
            return results.get(0).getAddress();
        }
        return null;
    }

    public String getStatus() {
        return status;
    }

    public static class LocationData {
        private String formatted_address;
        private String id;
        private String source;
        private List<String> types;
        private String place_id;
        private List<Object> gate;
        private String is_gate;

        public String getAddress() {
            return formatted_address;
        }
    }
}
