/*
 * Adds the request_id of the trip whose history detail is wanted.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class HistoryDetailRequest extends BaseRequest {

    String request_id;

    public HistoryDetailRequest(String request_id) {
        this.request_id = request_id;
    }
}
