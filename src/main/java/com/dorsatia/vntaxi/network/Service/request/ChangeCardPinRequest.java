/*
 * Carries the card id, card token, new PIN and a token, all fixed at construction, for a PIN
 * change.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class ChangeCardPinRequest extends BaseRequest {
    private final String card_id;
    private final String card_token;
    private final String card_pin;
    private final String token;

    public ChangeCardPinRequest(String card_id, String card_token, String card_pin, String token) {
        this.card_id = card_id;
        this.card_token = card_token;
        this.card_pin = card_pin;
        this.token = token;
    }
}
