/*
 * Adds a trip request_id, fixed at construction, to the base fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class EContractRequest extends BaseRequest {
    private final String request_id;

    public EContractRequest(String request_id) {
        this.request_id = request_id;
    }
}
