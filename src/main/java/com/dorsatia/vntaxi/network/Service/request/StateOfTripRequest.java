/*
 * Holds one public request id on top of the inherited base request fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class StateOfTripRequest extends BaseRequest {
    public String request_id;

    public StateOfTripRequest(String request_id) {
        this.request_id = request_id;
    }
}
