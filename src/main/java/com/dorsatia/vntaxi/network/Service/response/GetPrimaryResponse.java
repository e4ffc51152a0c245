/*
 * Maps a list of payment-method entries whose Data objects hold card fields parsed by Gson. Each
 * Data converts itself into a ListTokenizationResponse.Card. getCard chooses the Card subclass
 * from paymentMethodId and copies every parsed field across through the card's setters. For any
 * other method id it returns null, so callers must handle a null card.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetPrimaryResponse extends BaseDataResponse<ArrayList<GetPrimaryResponse.Data>> {
    public class Data {

        /**
         * paymentMethodId drives the subclass choice in getCard. It, tokenId, primary and
         * statusCode are primitive ints that default to 0 when their keys are absent.
         */
        @SerializedName("payment_method_id")
        @Expose
        private int paymentMethodId;

        @SerializedName("token_id")
        @Expose
        private int tokenId;

        @SerializedName("card_id")
        @Expose
        private String cardId;

        @SerializedName("card_name")
        @Expose
        private String cardName;

        @SerializedName("card_token")
        @Expose
        private String cardToken;

        @SerializedName("payment_token")
        @Expose
        private String paymentToken;

        @SerializedName("card_type")
        @Expose
        private String cardType;

        @SerializedName("card_number")
        @Expose
        private String cardNumber;

        @SerializedName("issued_date")
        @Expose
        private String issuedDate;

        @SerializedName("expiry_date")
        @Expose
        private String expiryDate;

        @SerializedName("company_name")
        @Expose
        private String companyName;

        @SerializedName("card_type_label")
        @Expose
        private String cardTypeLabel;

        @SerializedName("primary")
        @Expose
        private int primary;

        @SerializedName("debt")
        @Expose
        private String debt;

        @SerializedName("system_auto")
        @Expose
        private String system_auto;

        @SerializedName("amount_available")
        private String amountAvailable;

        @SerializedName("status_label")
        private String statusLabel;

        @SerializedName("status_code")
        private int statusCode;

        public ListTokenizationResponse.Card getCard(){
            ListTokenizationResponse.Card card = null;

            // Id 15 yields an MpassCard and 22 a SacomCard. For any other id, for example 7, card
            // stays null and the method returns null before any setter runs.
            if(paymentMethodId == 15)
                card = new ListTokenizationResponse.MpassCard();
            if(paymentMethodId == 22)
                card = new ListTokenizationResponse.SacomCard();

            if (card == null)
                return null;

            // Fields are copied one by one, so a field added to Data reaches the Card only if it
            // is also copied here. system_auto goes to setAutoSystemAuto.
            card.setCardId(cardId);
            card.setCardName(cardName);
            card.setCompanyName(companyName);
            card.setCardNumber(cardNumber);
            card.setCardToken(cardToken);
            card.setDebt(debt);
            card.setCardType(cardType);
            card.setIssuedDate(issuedDate);
            card.setExpiryDate(expiryDate);
            card.setCardTypeLabel(cardTypeLabel);
            card.setPrimary(primary);
            card.setTokenId(tokenId);
            card.setPaymentToken(paymentToken);
            card.setPaymentMethodId(paymentMethodId);
            card.setAutoSystemAuto(system_auto);
            card.setAmountAvailable(amountAvailable);
            card.setStatusCode(statusCode);
            card.setStatusLabel(statusLabel);

            return card;
        }
    }
}
