/*
 * Sends a card token after URL-encoding it with Utils.urlEncoded, on top of the base fields.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.utils.Utils;

public class CardNumberByTokenRequest extends BaseRequest {

    public String card_token;

    public CardNumberByTokenRequest(String token) {
        this.card_token = Utils.urlEncoded(token);
    }
}
