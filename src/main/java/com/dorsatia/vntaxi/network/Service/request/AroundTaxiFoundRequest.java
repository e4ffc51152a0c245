/*
 * Adds a request_id, set once in the constructor, to the common BaseRequest fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class AroundTaxiFoundRequest extends BaseRequest {
    private final String request_id;

    public AroundTaxiFoundRequest(String request_id) {
        this.request_id = request_id;
    }
}
