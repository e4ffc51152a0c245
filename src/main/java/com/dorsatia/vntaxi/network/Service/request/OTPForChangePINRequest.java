/*
 * Holds one immutable card id on top of the inherited base request fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class OTPForChangePINRequest extends BaseRequest {
    private final String card_id;
    public OTPForChangePINRequest(String card_id) {
        this.card_id = card_id;
    }
}
