/*
 * Response carrying a list of payment transaction records, each combining transaction, card, taxi
 * and driver details that Gson reads from snake_case keys. Most getters return the raw fields,
 * while getCardNumber and getPaidAmount format them for display. Several fields lack Expose, so
 * whether Gson fills them depends on how the Gson instance is configured.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;

public class TransPaymentResponse extends BaseDataResponse<ArrayList<TransPaymentResponse.Data>> {

    public static class Data {

        /**
         * Kept as the server's integer code; isRefund treats only 1 as a refund, and that flag
         * also chooses the sign in getPaidAmount.
         */
        @SerializedName("is_refund")
        private int isRefund;
        @Expose
        @SerializedName("trans_id")
        private String transId;
        @Expose
        @SerializedName("paid_amount")
        private int paidAmount;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("client_phone")
        private String clientPhone;
        @Expose
        @SerializedName("card_number")
        private String cardNumber;
        @Expose
        @SerializedName("card_mobile")
        private String cardMobile;
        @Expose
        @SerializedName("card_name")
        private String cardName;
        @Expose
        @SerializedName("card_type")
        private String cardType;
        @SerializedName("payment_method_id")
        private int paymentMethodId;

        public boolean isRefund() {
            return isRefund == 1;
        }

        /**
         * Keeps the last six characters behind a "**" prefix, so "9704123456789012" becomes
         * "**789012". The number must be non-null and at least six characters long, or substring
         * throws.
         */
        public String getCardNumber() {

            return "**"+  cardNumber.substring(cardNumber.length() - 6, cardNumber.length());
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardMobile() {
            return cardMobile;
        }

        public String getCardType() {
            return cardType;
        }

        public int getTransType() {
            return transType;
        }

        public String getTaxiId() {
            return taxiId;
        }

        public String getTaxiCode() {
            return taxiCode;
        }

        public String getTaxiSerial() {
            return taxiSerial;
        }

        public String getDriverId() {
            return driverId;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverCode() {
            return driverCode;
        }

        public String getTransId() {
            return transId;
        }

        /**
         * Formats the absolute amount with Utils.formatPrice and prefixes "+" for refunds or "-"
         * otherwise, so the sign comes from isRefund, not the stored value. A refund stored as
         * -50000 still shows with "+".
         */
        public String getPaidAmount() {
            return (isRefund() ? "+" : "-") + Utils.formatPrice(Math.abs(paidAmount));
        }

        public String getClientPhone() {
            return clientPhone;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getRequestId() {
            return requestId;
        }

        public Integer getSystemAuto() {
            return systemAuto;
        }

        @Expose
        @SerializedName("trans_type")
        private int transType;
        @Expose
        @SerializedName("taxi_id")
        private String taxiId;
        @Expose
        @SerializedName("taxi_code")
        private String taxiCode;
        @Expose
        @SerializedName("taxi_serial")
        private String taxiSerial;

        @Expose
        @SerializedName("driver_id")
        private String driverId;
        @Expose
        @SerializedName("driver_phone")
        private String driverPhone;
        @Expose
        @SerializedName("driver_name")
        private String driverName;
        @Expose
        @SerializedName("driver_code")
        private String driverCode;
        @Expose
        @SerializedName("request_id")
        private String requestId;
        /**
         * Boxed Integer, so it stays null when system_auto is absent, unlike the int fields, which
         * default to 0.
         */
        @SerializedName("system_auto")
        private Integer systemAuto;

        public int getPaymentMethodId() {
            return paymentMethodId;
        }

        /**
         * Display name for trans_type as sent by the server, returned unchanged by
         * getTransTypeName.
         */
        @SerializedName("trans_type_name")
        private String transTypeName;

        public String getTransTypeName() {
            return transTypeName;
        }
    }
}
