/*
 * Response payload for card tokenization, carrying request and transaction ids, the amount as a
 * string and the card name. SerializedName maps the snake_case JSON keys. Expose only takes effect
 * when the Gson instance in use excludes fields without that annotation.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentTokenizationResponse extends BaseDataResponse<PaymentTokenizationResponse.Data> {

    public class Data {
        @Expose
        @SerializedName("request_id")
        String requestId;

        @Expose
        @SerializedName("trans_id")
        String transId;

        @Expose
        @SerializedName("amount")
        String amount;

        @Expose
        @SerializedName("card_name")
        String cardName;

        public String getAmount() {
            return amount;
        }

        public String getCardName() {
            return cardName;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getTransId() {
            return transId;
        }
    }
}
