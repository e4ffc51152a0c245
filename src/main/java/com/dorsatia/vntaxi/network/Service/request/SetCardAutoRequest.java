/*
 * Sets whether a card is used automatically, sending the card token URL-encoded as UTF-8 and the
 * flag as an int.
 */
package com.dorsatia.vntaxi.network.Service.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SetCardAutoRequest extends BaseRequest {
    public String card_token;
    public String card_id;
    public int system_auto;

    public SetCardAutoRequest(String card_token, String card_id, boolean system_auto) {
        try {
            this.card_token = URLEncoder.encode(card_token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.card_id = card_id;
        // true becomes 1 and false becomes 0.
        this.system_auto = system_auto ? 1 : 0;
    }
}
