/*
 * Implements the trip history contract for a second JSON shape, whose keys differ from
 * HistoryDetailsModal's (for example "lat_start", "address_start", "money_trip"), and moves it
 * between Android components as a Parcel. Unlike HistoryDetailsModal, most getters return a single
 * field with no fallback, payment status and app calculate arrive as ints, and campaign, promo
 * value and promotion code are returned as null, with isTaxi and getIsPromo fixed to false. The
 * Parcel constructor and writeToParcel must list the same fields in the same order, and their
 * layout differs from HistoryDetailsModal's.
 */
package com.dorsatia.vntaxi.models.history;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.models.objects.PaymentMethodType;

public class MLOHistoryDetailsModal extends BaseHistoryDetailsModal {
    /**
     * Android looks up this static field by name to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MLOHistoryDetailsModal> CREATOR = new Parcelable.Creator<MLOHistoryDetailsModal>() {
        @Override
        public MLOHistoryDetailsModal createFromParcel(Parcel in) {
            return new MLOHistoryDetailsModal(in);
        }

        @Override
        public MLOHistoryDetailsModal[] newArray(int size) {
            return new MLOHistoryDetailsModal[size];
        }
    };
    @SerializedName("show_price")
    int showPrice;
    @SerializedName("request_id")
    String requestId = "";
    @SerializedName("type_name")
    String type_name;
    @SerializedName("address_start")
    String addressStart;
    @SerializedName("address_end")
    String addressEnd;
    @SerializedName("time_client_request")
    String timeClientRequest;
    @SerializedName("lat_start")
    String latitudeStart;
    @SerializedName("lng_start")
    String longitudeStart;
    @SerializedName("taxi_code")
    String taxiCode;
    @SerializedName("taxi_id")
    String taxiId = "";
    @SerializedName("status")
    int status;
    @SerializedName("time_up")
    String timeUpTaxi;
    @SerializedName("time_out")
    String timeOutTaxi;
    @SerializedName("distance")
    String distance;
    @SerializedName("fullname_driver")
    String fullnameDriver;
    @SerializedName("driver_name")
    String driverName = "";
    @SerializedName("taxi_serial")
    String taxiSerial;
    @SerializedName("avatar")
    String avatar;
    @SerializedName("lat_end")
    String latitudeEnd;
    @SerializedName("lng_end")
    String longitudeEnd;
    @SerializedName("total_money")
    String total_money;
    @SerializedName("money_trip")
    String moneyTrip;
    @SerializedName("money_final")
    String moneyFinal;
    @SerializedName("money_surcharge")
    String moneySurcharge;
    /**
     * Held as an int here, so getAppCalculate returns it directly without parsing.
     */
    @SerializedName("app_calculate")
    int appCalculate;
    @SerializedName("auto_calculate")
    String autoCalculate;
    @SerializedName("promo_value")
    String promo_value;
    @SerializedName("destination")
    String destination = "";
    @SerializedName("payment_method_name")
    String paymentMethodName;
    @SerializedName("payment_method_id")
    int payment_method_id;
    /**
     * Held as an int here, so getPaymentStatus needs no parsing step.
     */
    @SerializedName("payment_status")
    int paymentStatus;
    @SerializedName("card_type")
    String card_type;
    @SerializedName("money_evoucher")
    int moneyEVoucher;

    /**
     * Parcel values are matched purely by position, so this read order must mirror writeToParcel
     * exactly; changing one side alone shifts every later field, and the three int fields after
     * paymentMethodName would be read as the wrong values.
     */
    protected MLOHistoryDetailsModal(Parcel in) {
        type_name = in.readString();
        requestId = in.readString();
        addressStart = in.readString();
        addressEnd = in.readString();
        timeClientRequest = in.readString();
        latitudeStart = in.readString();
        longitudeStart = in.readString();
        taxiCode = in.readString();
        taxiId = in.readString();
        status = in.readInt();
        timeUpTaxi = in.readString();
        timeOutTaxi = in.readString();
        distance = in.readString();
        fullnameDriver = in.readString();
        driverName = in.readString();
        taxiSerial = in.readString();
        avatar = in.readString();
        latitudeEnd = in.readString();
        longitudeEnd = in.readString();
        total_money = in.readString();
        moneyTrip = in.readString();
        moneyFinal = in.readString();
        moneySurcharge = in.readString();
        appCalculate = in.readInt();
        autoCalculate = in.readString();
        promo_value = in.readString();
        destination = in.readString();
        paymentMethodName = in.readString();
        payment_method_id = in.readInt();
        paymentStatus = in.readInt();
        card_type = in.readString();
        moneyEVoucher = in.readInt();
        this.showPrice = in.readInt();
    }

    @Override
    public PaymentMethodType getPaymentMethodType() {
        // Converts the raw id with PaymentMethodType.typeOfId on every call.
        return PaymentMethodType.typeOfId(payment_method_id);
    }

    @Override
    public int getPaymentMethodId() {
        return payment_method_id;
    }

    @Override
    public int getPaymentStatus() {
        return paymentStatus;
    }

    @Override
    public String getCardNumber() {
        // This shape has no card number field, so the payment method name is returned in its
        // place, unmasked.
        return paymentMethodName;
    }

    @Override
    public boolean isCashPayment() {
        // Goes through getPaymentMethodId, so id 1 is the only value counted as cash.
        return getPaymentMethodId() == 1;
    }

    @Override
    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    @Override
    public String getFromAddress() {
        // Returns addressStart alone; an empty value is not replaced by any other field.
        return addressStart;
    }

    @Override
    public String getLatStart() {
        return latitudeStart;
    }

    @Override
    public String getLngStart() {
        return longitudeStart;
    }

    @Override
    public String getLatEnd() {
        return latitudeEnd;
    }

    @Override
    public String getLngEnd() {
        return longitudeEnd;
    }

    @Override
    public String getAddressEnd() {
        // Returns addressEnd alone, with no fallback to destination.
        return addressEnd;
    }

    @Override
    public String getCampaignName() {
        // This shape has no campaign, so callers always get null and must handle it.
        return null;
    }

    @Override
    public String getServiceName() {
        // Filled from the "type_name" key, with no fallback.
        return type_name;
    }

    @Override
    public int getAppCalculate() {
        return appCalculate;
    }

    @Override
    public boolean isTaxi() {
        // Fixed to false whatever appCalculate holds, so these records never count as taxi trips.
        return false;
    }

    @Override
    public boolean getIsPromo() {
        // Promotions are never reported for this shape.
        return false;
    }

    @Override
    public String getPromoValue() {
        // Always null, as is getPromotionCode below.
        return null;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getMoneySurcharge() {
        return moneySurcharge;
    }

    @Override
    public String getMoneyFinal() {
        return moneyFinal;
    }


    @Override
    public String getTaxiCode() {
        return taxiCode;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getTimeUpTaxi() {
        return timeUpTaxi;
    }

    @Override
    public String getTimeOutTaxi() {
        return timeOutTaxi;
    }

    @Override
    public String getDistance() {
        return distance;
    }

    @Override
    public String getFullnameDriver() {
        // Returns driverName alone; fullnameDriver is parceled but not consulted, unlike the
        // fallback in HistoryDetailsModal.
        return driverName;
    }

    @Override
    public String getTaxiSerial() {
        return taxiSerial;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getTotalMoney() {
        // Reads the field filled from the "money_trip" key.
        return moneyTrip;
    }

    @Override
    public String getPromotionCode() {
        return null;
    }

    @Override
    public String getCardType() {
        return card_type;
    }

    @Override
    public int getVoucherMoney() {
        return moneyEVoucher;
    }

    @Override
    public boolean isVoucherAvailable() {
        // Any non-zero amount, negative included, counts as an available voucher.
        return moneyEVoucher != 0;
    }

    @Override
    public boolean isSurchargeAvailable() {
        // Null, "" and exactly "0" mean no surcharge; any other text, even "0.00", counts as
        // present.
        return !TextUtils.isEmpty(moneySurcharge) && !moneySurcharge.equals("0");
    }

    @Override
    public boolean isShowDriver() {
        // Driver details are shown only when a taxi serial is present.
        return !TextUtils.isEmpty(taxiSerial);
    }

    @Override
    public boolean isShowPrice() {
        return showPrice == 1;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type_name);
        dest.writeString(requestId);
        dest.writeString(addressStart);
        dest.writeString(addressEnd);
        dest.writeString(timeClientRequest);
        dest.writeString(latitudeStart);
        dest.writeString(longitudeStart);
        dest.writeString(taxiCode);
        dest.writeString(taxiId);
        dest.writeInt(status);
        dest.writeString(timeUpTaxi);
        dest.writeString(timeOutTaxi);
        dest.writeString(distance);
        dest.writeString(fullnameDriver);
        dest.writeString(driverName);
        dest.writeString(taxiSerial);
        dest.writeString(avatar);
        dest.writeString(latitudeEnd);
        dest.writeString(longitudeEnd);
        dest.writeString(total_money);
        dest.writeString(moneyTrip);
        dest.writeString(moneyFinal);
        dest.writeString(moneySurcharge);
        dest.writeInt(appCalculate);
        dest.writeString(autoCalculate);
        dest.writeString(promo_value);
        dest.writeString(destination);
        dest.writeString(paymentMethodName);
        dest.writeInt(payment_method_id);
        dest.writeInt(paymentStatus);
        dest.writeString(card_type);
        dest.writeInt(moneyEVoucher);
        dest.writeInt(this.showPrice);
    }
}
