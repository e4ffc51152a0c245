/*
 * Response whose data holds one card number read from the card_number key and returned by
 * getCardNumber.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class CardNumberByTokenResponse extends BaseDataResponse<CardNumberByTokenResponse.Data> {
    public static class Data {
        public String getCardNumber() {
            return card_number;
        }
        String card_number;

    }
}
