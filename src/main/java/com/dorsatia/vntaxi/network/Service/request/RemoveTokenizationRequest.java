/*
 * Copies a saved card's token, token id, payment token and card id from a tokenization list entry
 * into a removal request, URL-encoding the card token.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RemoveTokenizationRequest extends BaseRequest {
    String card_token;
    String card_id;
    int token_id;
    String payment_token;
    public RemoveTokenizationRequest(ListTokenizationResponse.Card card) {
        try {
            // If encoding threw, token_id and payment_token would be skipped too, because they sit
            // in the same try; card must be non-null, since every step dereferences it.
            card_token = URLEncoder.encode(card.getCardToken(), "utf-8");
            token_id = card.getTokenId();
            payment_token = card.getPaymentToken();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.card_id = card.getCardId();
    }

}
