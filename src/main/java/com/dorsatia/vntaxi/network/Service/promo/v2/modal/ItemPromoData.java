/*
 * Holds one promotion entry and lets it move between Android components as a Parcelable. Some
 * values have two source fields, and the getters return whichever one is non-empty: createdate is
 * preferred over text_create_date, and promo_code over code. The end time is reformatted for
 * display. The tot-promo flag is stored as an int so that it can be written with writeInt.
 */
package com.dorsatia.vntaxi.network.Service.promo.v2.modal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ItemPromoData implements Parcelable {

    /**
     * setTotPromo only ever stores 0 or 1, and isTotPromo treats any non-zero value as true.
     */
    int isTotPromo = 0;
    public String name;
    public String description;
    public String text_create_date;
    public String createdate;
    public String time_end;
    public String code;
    public String promo_code;
    public String service_list;
    public String discount;
    public String discount_max;
    public int discount_type;

    public String getDiscount() {
        return discount;
    }

    public String getDiscountMax() {
        return discount_max;
    }

    public int getDiscountType() {
        return discount_type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel has no field
     * names, so any mismatch would put values into the wrong fields or misread an int as a string.
     */
    protected ItemPromoData(Parcel in) {
        name = in.readString();
        description = in.readString();
        text_create_date = in.readString();
        createdate = in.readString();
        time_end = in.readString();
        code = in.readString();
        promo_code = in.readString();
        service_list = in.readString();
        discount_type = in.readInt();
        discount_max = in.readString();
        discount = in.readString();
        isTotPromo = in.readInt();
    }

    public void setTotPromo(boolean totPromo) {
        isTotPromo = totPromo ? 1 : 0;
    }

    public boolean isTotPromo() {
        return isTotPromo != 0;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedate() {
        // TextUtils.isEmpty treats null and "" alike, so an empty createdate falls back to
        // text_create_date, which may itself be null.
        return TextUtils.isEmpty(createdate) ? text_create_date : createdate;
    }

    public String getTimeEnd() {
        // Converts the pattern year-month-day hour:minute:second into hour:minute day-month-year.
        // Both an empty input and a parse failure return "" rather than null.
        if (TextUtils.isEmpty(time_end)) return "";
        // Both formats use the default time zone, so the hour and minute shown match those in the
        // stored text.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = inputFormat.parse(time_end);
            SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm dd-MM-yyyy");
            String date_formatted = outFormat.format(date);
            return date_formatted;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCode() {
        // Same fallback rule as getCreatedate: promo_code wins when non-empty, otherwise code is
        // returned, even if it is null.
        return TextUtils.isEmpty(promo_code) ? code : promo_code;
    }

    public static final Creator<ItemPromoData> CREATOR = new Creator<ItemPromoData>() {
        @Override
        public ItemPromoData createFromParcel(Parcel in) {
            return new ItemPromoData(in);
        }

        @Override
        public ItemPromoData[] newArray(int size) {
            return new ItemPromoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(text_create_date);
        parcel.writeString(createdate);
        parcel.writeString(time_end);
        parcel.writeString(code);
        parcel.writeString(promo_code);
        parcel.writeString(service_list);
        parcel.writeInt(discount_type);
        parcel.writeString(discount_max);
        parcel.writeString(discount);
        parcel.writeInt(isTotPromo);
    }
}
