/*
 * Holds a place's latitude and longitude; the JSON constructor has Gson parse lat and lng into a
 * temporary instance, then copies both values over.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class PlaceDetailResponse {
    public double lat;
    public double lng;

    public PlaceDetailResponse(){}

    public PlaceDetailResponse(JsonObject jsonObject) throws Exception {
        if(!jsonObject.isJsonObject())
            throw  new Exception();

        PlaceDetailResponse place = new Gson().fromJson(jsonObject, PlaceDetailResponse.class);
        lat = place.lat;
        lng = place.lng;
    }


}
