/*
 * Implements the trip history contract for one JSON shape, whose keys Gson maps onto the fields
 * through @SerializedName, and moves the record between Android components as a Parcel. Many
 * getters choose between two alternative fields, taking the first when it is non-empty and falling
 * back to the second, and some numbers arrive as strings that are parsed on each read. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, and Android reaches
 * that constructor through the static CREATOR.
 */
package com.dorsatia.vntaxi.models.history;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.models.objects.PaymentMethodType;

public class HistoryDetailsModal extends BaseHistoryDetailsModal {
    /**
     * Android looks up this static field by name to rebuild instances, delegating to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<HistoryDetailsModal> CREATOR = new Parcelable.Creator<HistoryDetailsModal>() {
        @Override
        public HistoryDetailsModal createFromParcel(Parcel in) {
            return new HistoryDetailsModal(in);
        }

        @Override
        public HistoryDetailsModal[] newArray(int size) {
            return new HistoryDetailsModal[size];
        }
    };
    @SerializedName("show_price")
    int showPrice;
    public int is_promo;
    public String campaign_name;
    public String promo_code;
    public String id;
    @SerializedName("request_id")
    String requestId = "";
    @SerializedName("request_type_name")
    String request_type_name;
    @SerializedName("content")
    String content;
    @SerializedName("start_address")
    String start_address;
    @SerializedName("end_address")
    String endAddress = "";
    @SerializedName("time_client_request")
    String timeClientRequest;
    @SerializedName("latitude_start")
    String latitudeStart;
    @SerializedName("longitude_start")
    String longitudeStart;
    @SerializedName("taxi_code")
    String taxiCode;
    @SerializedName("taxi_id")
    String taxiId = "";
    @SerializedName("status")
    int status;
    @SerializedName("time_up_taxi")
    String timeUpTaxi;
    @SerializedName("time_out_taxi")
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
    @SerializedName("latitude_end")
    String latitudeEnd;
    @SerializedName("longitude_end")
    String longitudeEnd;
    @SerializedName("total_money")
    String total_money;
    @SerializedName("money")
    String money = "";
    @SerializedName("money_final_text")
    String moneyFinalText = "";
    @SerializedName("money_final")
    String money_final;
    @SerializedName("money_surcharge")
    String moneySurcharge;
    @SerializedName("app_calculate")
    String appCalculate;
    @SerializedName("auto_calculate")
    String autoCalculate;
    @SerializedName("type_name")
    String service_name;
    @SerializedName("promo_value")
    String promo_value;
    @SerializedName("destination")
    String destination = "";

    @SerializedName("payment_method_name")
    String payment_method_name;
    @SerializedName("payment_status")
    String payment_status;

    @SerializedName("payment_method_id")
    int payment_method_id;

    @SerializedName("card_number")
    String card_number;

    @SerializedName("card_type")
    String card_type;

    @SerializedName("money_evoucher")
    int moneyEVoucher;

    /**
     * A Parcel stores no field names, so values come back purely by position: this order must
     * match writeToParcel exactly, and a field added, dropped or moved in only one of the two
     * shifts every later value into the wrong field.
     */
    protected HistoryDetailsModal(Parcel in) {
        is_promo = in.readInt();
        campaign_name = in.readString();
        promo_code = in.readString();
        id = in.readString();
        request_type_name = in.readString();
        requestId = in.readString();
        content = in.readString();
        start_address = in.readString();
        endAddress = in.readString();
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
        money = in.readString();
        moneyFinalText = in.readString();
        money_final = in.readString();
        moneySurcharge = in.readString();
        appCalculate = in.readString();
        autoCalculate = in.readString();
        service_name = in.readString();
        promo_value = in.readString();
        destination = in.readString();

        payment_method_name = in.readString();
        payment_status = in.readString();


        payment_method_id = in.readInt();
        card_number = in.readString();
        card_type = in.readString();
        moneyEVoucher = in.readInt();
        this.showPrice = in.readInt();
    }

    @Override
    public int getPaymentMethodId() {
        return payment_method_id;
    }

    @Override
    public PaymentMethodType getPaymentMethodType() {
        // Converts the raw id with PaymentMethodType.typeOfId on each call, so the result follows
        // whatever payment_method_id holds.
        return PaymentMethodType.typeOfId(payment_method_id);
    }

    @Override
    public int getPaymentStatus() {
        // A null or empty status becomes 0; otherwise Integer.parseInt is used, so "2" gives 2 and
        // any non-integer text such as "2.0" throws NumberFormatException.
        return TextUtils.isEmpty(payment_status) ? 0 : Integer.parseInt(payment_status);
    }

    @Override
    public String getCardNumber() {

        // Keeps only the last six characters behind a "**" prefix, so "1234567890123456" becomes
        // "**123456"; shorter values like "12345" come back unchanged, and null becomes "".
        if (card_number != null && card_number.length() >= 6) {
            return "**" + card_number.substring(card_number.length() - 6);
        }
        return (card_number == null ? "" : card_number);
    }

    @Override
    public boolean isCashPayment() {
        // Payment method id 1 is the only value counted as cash.
        return payment_method_id == 1;
    }

    @Override
    public String getPaymentMethodName() {
        return payment_method_name;
    }

    @Override
    public String getFromAddress() {
        // Prefers content and falls back to start_address only when content is null or empty.
        return TextUtils.isEmpty(content)
                ? start_address
                : content;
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
        // Prefers destination; endAddress is used only when destination is null or empty.
        return TextUtils.isEmpty(destination)
                ? endAddress
                : destination;
    }


    @Override
    public String getPromoValue() {
        return promo_value;
    }

    @Override
    public String getServiceName() {
        // Prefers service_name, filled from the "type_name" key, and falls back to
        // request_type_name.
        return TextUtils.isEmpty(service_name)
                ? request_type_name
                : service_name;
    }

    @Override
    public int getAppCalculate() {
        // A non-null autoCalculate wins even when empty: with autoCalculate "" and appCalculate
        // "1", value is "" and the result is 0. Null or empty gives 0, and non-numeric text makes
        // parseInt throw.
        String value = autoCalculate == null ? appCalculate : autoCalculate;
        return TextUtils.isEmpty(value)
                ? 0
                : Integer.parseInt(value);
    }

    @Override
    public boolean isTaxi() {
        // True whenever the calculated value is 0, including when both calculate fields are
        // missing.
        return getAppCalculate() == 0;
    }

    @Override
    public boolean getIsPromo() {
        return is_promo == 1;
    }

    public void setIsPromo(int is_promo) {
        this.is_promo = is_promo;
    }

    @Override
    public String getCampaignName() {
        return campaign_name;
    }

    public void setCampaignName(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    @Override
    public String getRequestId() {
        // Returns the id field when it is non-empty, else requestId.
        String id = !TextUtils.isEmpty(this.id)
                ? this.id
                : requestId;
        return id;
    }

    @Override
    public String getMoneySurcharge() {
        return moneySurcharge;
    }

    @Override
    public String getMoneyFinal() {
        return money_final;
    }

    public String getContent() {
        return content;
    }


    @Override
    public String getTaxiCode() {
        // Falls back to taxiId when taxiCode is null or empty.
        return TextUtils.isEmpty(taxiCode) ? taxiId : taxiCode;
    }

    public void setTaxiCode(String taxiCode) {
        this.taxiCode = taxiCode;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String getFullnameDriver() {
        // Falls back to driverName when fullnameDriver is null or empty.
        return TextUtils.isEmpty(fullnameDriver) ? driverName:fullnameDriver;
    }

    @Override
    public String getTaxiSerial() {
        return taxiSerial;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getTotalMoney() {
        // Reads the field filled from the JSON "money" key.
        return money;
    }

    @Override
    public String getPromotionCode() {
        return promo_code;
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
        // Null, "" and exactly "0" mean no surcharge; text such as "0.0" or "00" still counts as
        // present because this is a string comparison.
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(is_promo);
        dest.writeString(campaign_name);
        dest.writeString(promo_code);
        dest.writeString(id);
        dest.writeString(request_type_name);
        dest.writeString(requestId);
        dest.writeString(content);
        dest.writeString(start_address);
        dest.writeString(endAddress);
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
        dest.writeString(money);
        dest.writeString(moneyFinalText);
        dest.writeString(money_final);
        dest.writeString(moneySurcharge);
        dest.writeString(appCalculate);
        dest.writeString(autoCalculate);
        dest.writeString(service_name);
        dest.writeString(promo_value);
        dest.writeString(destination);
        dest.writeString(payment_method_name);
        dest.writeString(payment_status);

        dest.writeInt(payment_method_id);
        dest.writeString(card_number);
        dest.writeString(card_type);
        dest.writeInt(moneyEVoucher);
        dest.writeInt(this.showPrice);
    }
}
