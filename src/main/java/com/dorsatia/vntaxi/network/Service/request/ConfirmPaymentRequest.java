/*
 * Adds the request_id whose payment is confirmed to the base fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class ConfirmPaymentRequest extends BaseRequest {
    private final String request_id;

    public ConfirmPaymentRequest(String request_id) {
        this.request_id = request_id;
    }
}
