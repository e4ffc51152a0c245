/*
 * Adds a trip request_id to the base fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class DetailOfTripRequest extends BaseRequest {

    String request_id;

    public DetailOfTripRequest(String requestId) {
        this.request_id = requestId;
    }
}
