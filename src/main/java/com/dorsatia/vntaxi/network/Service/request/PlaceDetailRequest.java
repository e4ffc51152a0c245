/*
 * Holds a place id plus fixed defaults: Vietnamese language, a Vietnam country filter and a
 * geometry-only field list.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class PlaceDetailRequest extends BaseRequest {
    public String placeid;
    public String language = "vi";
    public String components = "country:vn";
    public String fields = "geometry";
    /**
     * The constructor leaves this null; callers can assign it directly because the field is
     * public.
     */
    public String sessiontoken;

    public PlaceDetailRequest(String placeid) {
        this.placeid = placeid;
    }
}
