/*
 * Pay-validity check for a fare amount with a chosen card and request type. The card token is
 * URL-encoded, while the card id and payment token are copied as they are.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.utils.Utils;

public class CheckValidForPayRequest extends BaseRequest {

    String card_token;
    int amount;
    String request_type_id;
    String card_id;
    String payment_token;

    /**
     * 唯一のコンストラクタ.
     *  @param card_token 決済方法
     * @param amount     総支払い料金
     */
    public CheckValidForPayRequest(ListTokenizationResponse.Card card_token, String request_type_id, int amount) {
        // Utils.urlEncoded is applied only to the card token. A null card argument throws at this
        // first dereference.
        this.card_token = Utils.urlEncoded(card_token.getCardToken());
        this.amount = amount;
        this.request_type_id = request_type_id;
        this.card_id = card_token.getCardId();
        this.payment_token= card_token.getPaymentToken();
    }

}
