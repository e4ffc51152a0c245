/*
 * Holds a single immutable request id on top of the inherited base request fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class ListReasonCancelRequest extends BaseRequest {
    private final String request_id;

    public ListReasonCancelRequest(String request_id) {
        this.request_id = request_id;
    }
}
