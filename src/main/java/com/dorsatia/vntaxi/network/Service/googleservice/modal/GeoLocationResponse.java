/*
 * Wraps a JSON array of geocoding results, keeping only the first element's formatted_address. The
 * constructor throws a plain Exception for an empty array, so results is never null on a built
 * instance; getAddress still guards and returns an empty string when the list is missing or empty.
 */
package com.dorsatia.vntaxi.network.Service.googleservice.modal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GeoLocationResponse {
    public List<AddressModal> results;

    public GeoLocationResponse(JsonArray jsonArray) throws Exception {
        if (jsonArray.size() > 0) {
            results = new ArrayList<>();
            results.add(new AddressModal(jsonArray.get(0)));
        }else
            throw new Exception();
    }

    public String getAddress() {
        if (results != null && results.size() > 0) {
            return results.get(0).formatted_address;
        }
        return "";
    }

    class AddressModal {
        public String formatted_address;

        /**
         * If the element is not a JSON object, formatted_address stays null and getAddress then
         * returns null rather than an empty string.
         */
        public AddressModal(JsonElement jsonElement) {
            if (jsonElement.isJsonObject()){
                formatted_address = jsonElement.getAsJsonObject().get("formatted_address").getAsString();
            }
        }
    }
}
