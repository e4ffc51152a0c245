/*
 * Adds a trip request_id to the base fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class ConversationRequest extends BaseRequest {

    String request_id;

    public ConversationRequest(String request_id) {
        this.request_id = request_id;
    }
}
