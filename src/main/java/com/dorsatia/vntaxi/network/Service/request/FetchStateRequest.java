/*
 * request_id stays "-1" with the no-argument constructor, and the other constructor replaces it
 * with the caller's id.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class FetchStateRequest extends BaseRequest {

    String request_id = "-1";

    public FetchStateRequest() {
    }

    public FetchStateRequest(String request_id) {
        this.request_id = request_id;
    }
}
