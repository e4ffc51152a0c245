/*
 * Response payload describing a card: its id, number, name and token, each mapped from a
 * snake_case JSON key by SerializedName and read through getters.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.SerializedName;

public class TokenOtpResponse extends BaseDataResponse<TokenOtpResponse.Data> {

    public class Data {
        @SerializedName("card_id")
        String cardId;

        @SerializedName("card_number")
        String cardNumber;

        @SerializedName("card_name")
        String cardName;

        @SerializedName("card_token")
        String cardToken;

        public String getCardId() {
            return cardId;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardToken() {
            return cardToken;
        }
    }
}
