/*
 * Adds the trip request_id and a numeric request_status, both fixed at construction, to the base
 * fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class CancelTripRequest extends BaseRequest {
    private final String request_id;
    private final int request_status;

    /**
     * 唯一のコンストラクタ.
     */
    public CancelTripRequest(String request_id, int request_status) {
        this.request_id = request_id;
        this.request_status = request_status;
    }
}
