/*
 * Adds the finished trip's request_id to the base fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class CompletedTripRequest extends BaseRequest {
    private final String request_id;

    public CompletedTripRequest(String request_id) {
        this.request_id = request_id;
    }
}
