/*
 * Carries the card id, token and new PIN for creating a card PIN.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class CreateCardPinRequest extends BaseRequest {
    private final String card_id;
    private final String card_pin;
    private final String card_token;

    public CreateCardPinRequest(String card_id, String card_token, String card_pin) {
        this.card_id = card_id;
        this.card_pin = card_pin;
        this.card_token = card_token;
    }
}
