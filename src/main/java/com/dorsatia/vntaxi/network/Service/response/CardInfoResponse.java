/*
 * Card details response whose data object maps each snake_case JSON key to a private field through
 * @SerializedName. The getters return the raw strings unchanged, except the issued and expiry
 * dates, which go through Utils.formatDate with a fixed pair of patterns. The nested Data is an
 * inner class and carries no logic beyond these accessors.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.utils.Utils;

public class CardInfoResponse extends BaseDataResponse<CardInfoResponse.Data>{
    public class Data {
        @SerializedName("card_token")
        private String cardToken;

        @SerializedName("card_phone")
        private String cardPhone;

        @SerializedName("card_id")
        private String cardId;

        public String getCardId() {
            return cardId;
        }

        @SerializedName("card_name")
        private String cardName;

        @SerializedName("card_number")
        private String cardNumber;

        @SerializedName("issued_date")
        private String issuedDate;

        @SerializedName("expiry_date")
        private String expiryDate;

        @SerializedName("pin_status")
        private String pinStatus;

        /**
         * These four values are kept as strings exactly as received. No getter converts them to
         * numbers, so callers must parse them before any arithmetic.
         */
        @SerializedName("hanmuc_ngay")
        private String hanmucNgay;

        @SerializedName("hanmuc_thang")
        private String hanmucThang;

        @SerializedName("hanmuc_khadung_ngay")
        private String hanmucKhadungNgay;

        @SerializedName("hanmuc_khadung_thang")
        private String hanmucKhadungThang;

        /**
         * card_type and card_type_label are separate server strings, and each getter returns one
         * of them unchanged with no lookup between them.
         */
        @SerializedName("card_type")
        private String cardType;

        @SerializedName("card_type_label")
        private String cardTypeLabel;

        /**
         * status and status_label follow the same split as the card type: both are raw server
         * strings returned as they are.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("status_label")
        private String statusLabel;

        public String getCardName() {
            return cardName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardToken() {
            return cardToken;
        }

        public String getCardPhone() {
            return cardPhone;
        }

        public String getCardType() {
            return cardType;
        }

        /**
         * Passes the raw value to Utils.formatDate with the patterns yyyy-MM-dd and dd/MM/yyyy
         * instead of returning it directly, and getExpiryDate does the same for the expiry date.
         */
        public String getIssuedDate() {
            return Utils.formatDate(issuedDate,"yyyy-MM-dd","dd/MM/yyyy");
        }

        public String getExpiryDate() {
            return Utils.formatDate(expiryDate,"yyyy-MM-dd","dd/MM/yyyy");
        }

        public String getHanmucNgay() {
            return hanmucNgay;
        }

        public String getHanmucThang() {
            return hanmucThang;
        }

        public String getHanmucKhadungNgay() {
            return hanmucKhadungNgay;
        }

        public String getHanmucKhadungThang() {
            return hanmucKhadungThang;
        }

        public String getPinStatus() {
            return pinStatus;
        }

        public String getStatus() {
            return status;
        }

        public String getCardTypeLabel() {
            return cardTypeLabel;
        }

        public String getStatusLabel() {
            return statusLabel;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
