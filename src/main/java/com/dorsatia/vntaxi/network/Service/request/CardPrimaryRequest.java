/*
 * Request to mark a tokenized card as default or not. It copies the card id, token id and payment
 * token from the selected card, UTF-8 URL-encodes its card token, and sends is_default as 1 or 0.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CardPrimaryRequest extends BaseRequest {
    String card_token;
    String card_id;
    int is_default;
    int token_id;
    String payment_token;

    public CardPrimaryRequest(ListTokenizationResponse.Card cardSelected, boolean isPrimary) {
        try {
            // The encoding runs first inside the try, and URLEncoder form-encodes, so a space
            // becomes "+" and "/" becomes "%2F". A null card token throws NullPointerException.
            card_token = URLEncoder.encode(cardSelected.getCardToken(), "utf-8");
            card_id = cardSelected.getCardId();
            is_default = isPrimary ? 1 : 0;
            token_id = cardSelected.getTokenId();
            payment_token = cardSelected.getPaymentToken();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
