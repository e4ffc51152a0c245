/*
 * Response for a scanned QR payment whose Data holds request and transaction ids, expiry text, a
 * money breakdown and a payment status code. Data is Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must list fields in identical
 * order, and CREATOR connects unparcelling to that constructor. Gson fills the fields from the
 * snake_case keys given by SerializedName.
 */
package com.dorsatia.vntaxi.network.Service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QrPayScanResponse extends BaseDataResponse<QrPayScanResponse.Data> {

    public static class Data implements Parcelable {
        @SerializedName("request_id")
        String requestId;
        @SerializedName("expired_at")
        String expiredAt;
        @SerializedName("money_estimate")
        double moneyEstimate;
        @SerializedName("money_promote")
        double moneyPromote;
        @SerializedName("money_trip")
        double moneyTrip;
        @SerializedName("money_evoucher")
        double moneyEvoucher;
        @SerializedName("money_surcharge")
        double moneySurcharge;
        @SerializedName("money_final")
        double moneyFinal;
        @SerializedName("payment_status")
        int paymentStatus;
        @SerializedName("system_id")
        String systemId;
        @SerializedName("trans_id")
        String transId;

        /**
         * Reads in the exact order writeToParcel writes: two strings, six doubles, an int, then
         * transId before systemId. Reordering either side alone would load values into the wrong
         * fields.
         */
        protected Data(Parcel in) {
            requestId = in.readString();
            expiredAt = in.readString();
            moneyEstimate = in.readDouble();
            moneyPromote = in.readDouble();
            moneyTrip = in.readDouble();
            moneyEvoucher = in.readDouble();
            moneySurcharge = in.readDouble();
            moneyFinal = in.readDouble();
            paymentStatus = in.readInt();
            transId = in.readString();
            systemId = in.readString();
        }

        /**
         * Returns the same expiredAt value as getExpiredAt.
         */
        public String getExpiredData() {
            return expiredAt;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getExpiredAt() {
            return expiredAt;
        }

        public double getMoneyEstimate() {
            return moneyEstimate;
        }

        public double getMoneyPromote() {
            return moneyPromote;
        }

        public double getMoneyTrip() {
            return moneyTrip;
        }

        public double getMoneyEvoucher() {
            return moneyEvoucher;
        }

        public double getMoneySurcharge() {
            return moneySurcharge;
        }

        public double getMoneyFinal() {
            return moneyFinal;
        }

        /**
         * Treats only the code 1 as true; 0 or any other value reads as false.
         */
        public boolean getPaymentStatus() {
            return paymentStatus == 1;
        }

        public String getTransId() {
            return transId;
        }

        public String getSystemId() {
            return systemId;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order must stay in step with the Parcel constructor above; describeContents
         * returns 0 because no file descriptors are written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(requestId);
            dest.writeString(expiredAt);
            dest.writeDouble(moneyEstimate);
            dest.writeDouble(moneyPromote);
            dest.writeDouble(moneyTrip);
            dest.writeDouble(moneyEvoucher);
            dest.writeDouble(moneySurcharge);
            dest.writeDouble(moneyFinal);
            dest.writeInt(paymentStatus);
            dest.writeString(transId);
            dest.writeString(systemId);
        }

        /**
         * Overwrites the raw status code locally; getPaymentStatus then reports true only if the
         * new code is 1.
         */
        public void setPaymentStatus(int paymentStatus) {
            this.paymentStatus = paymentStatus;
        }
    }
}
