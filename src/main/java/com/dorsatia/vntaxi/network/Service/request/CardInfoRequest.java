/*
 * Sends a card id and card token, both fixed at construction, on top of the base fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class CardInfoRequest extends BaseRequest {

    private final String card_id;
    private final String card_token;

    public CardInfoRequest(String card_id, String card_token) {
        this.card_id = card_id;
        this.card_token = card_token;
    }
}
