/*
 * Holds only a request id on top of the inherited base request fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class PaymentStatusRequest extends BaseRequest {
    String request_id;
    public PaymentStatusRequest(String request_id) {
        this.request_id = request_id;
    }
}
