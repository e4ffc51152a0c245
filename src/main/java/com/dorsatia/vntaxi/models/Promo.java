/*
 * Describes a promotion applied to a request: campaign, discount and its type, currency, promo and
 * discount amounts, promo name, code and text. Most fields use explicit @SerializedName keys,
 * while promotion_code and promo_text rely on Gson matching their field names. It moves between
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle all twelve
 * fields in the same order, with discountType as the one int among them.
 */
package com.dorsatia.vntaxi.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Promo implements Parcelable {
    @SerializedName("request_id")
    public String request_id;
    @SerializedName("campaign_id")
    public String campaign_id;
    @SerializedName("campaign_name")
    public String campaign_name;
    @SerializedName("discount")
    public String discount;
    @SerializedName("currency")
    public String currency;
    @SerializedName("money_promo")
    public String money_promo;
    @SerializedName("money_discount")
    public String money_discount;
    /**
     * The JSON key promo_value maps to a differently named Java field.
     */
    @SerializedName("promo_value")
    public String promotionValue;
    @SerializedName("discount_type")
    public int discountType;

    @SerializedName("promo_name")
    public String promoName;

    public String promotion_code;
    public String promo_text;

    /**
     * Reads in writeToParcel order. Moving any line here without moving its twin shifts every
     * later value into the wrong field.
     */
    protected Promo(Parcel in) {
        request_id = in.readString();
        campaign_id = in.readString();
        campaign_name = in.readString();
        discount = in.readString();
        currency = in.readString();
        money_promo = in.readString();
        money_discount = in.readString();
        promotionValue = in.readString();
        discountType = in.readInt();
        promoName = in.readString();
        promotion_code = in.readString();
        promo_text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(request_id);
        dest.writeString(campaign_id);
        dest.writeString(campaign_name);
        dest.writeString(discount);
        dest.writeString(currency);
        dest.writeString(money_promo);
        dest.writeString(money_discount);
        dest.writeString(promotionValue);
        dest.writeInt(discountType);
        dest.writeString(promoName);
        dest.writeString(promotion_code);
        dest.writeString(promo_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Promo> CREATOR = new Creator<Promo>() {
        @Override
        public Promo createFromParcel(Parcel in) {
            return new Promo(in);
        }

        @Override
        public Promo[] newArray(int size) {
            return new Promo[size];
        }
    };
}
