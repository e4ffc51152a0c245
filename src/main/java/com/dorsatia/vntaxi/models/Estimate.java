/*
 * Carries one fare estimate as strings: the money amount and its value, the request type id, the
 * promo money and value, and the promo code. It moves between Android components as a Parcelable.
 * The only declared constructor reads a Parcel, so instances come from CREATOR or from reflective
 * deserialization. money_promo has no getter and is read through its public field.
 */
package com.dorsatia.vntaxi.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Estimate implements Parcelable {
    public String money;
    public String money_value;
    public String request_type_id;
    public String money_promo_value;
    public String money_promo;
    public String promo_code;

    public String getMoneyPromoValue() {
        return money_promo_value;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyValue() {
        return money_value;
    }

    public String getRequestTypeId() {
        return request_type_id;
    }

    public String getPromoCode() {
        return promo_code;
    }

    /**
     * Field order here must match writeToParcel exactly, because a Parcel stores values by
     * position, not by name.
     */
    protected Estimate(Parcel in) {
        money = in.readString();
        money_value = in.readString();
        request_type_id = in.readString();
        money_promo_value = in.readString();
        money_promo = in.readString();
        promo_code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        dest.writeString(money_value);
        dest.writeString(request_type_id);
        dest.writeString(money_promo_value);
        dest.writeString(money_promo);
        dest.writeString(promo_code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Estimate> CREATOR = new Creator<Estimate>() {
        @Override
        public Estimate createFromParcel(Parcel in) {
            return new Estimate(in);
        }

        @Override
        public Estimate[] newArray(int size) {
            return new Estimate[size];
        }
    };
}
