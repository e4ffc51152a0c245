/*
 * Holds the details of a finished trip, including driver and vehicle, start and end coordinates,
 * distance, times and several fare texts, and moves them between Android components as a Parcel.
 * The Parcel constructor and writeToParcel must read and write the fields in one identical order,
 * and CREATOR calls that constructor. Most fields are written as plain strings, ints or doubles.
 * status is nullable and goes through a presence byte, moneySubs is written as a typed list of
 * MoneySub, and both the parsed _promo and the raw promo JSON are carried across. getPromo,
 * getAppCalculate and getSysTot derive typed values from the stored fields when called.
 */
package com.dorsatia.vntaxi.models.Message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorsatia.vntaxi.models.Promo;
import com.dorsatia.vntaxi.models.money.MoneySub;

import java.util.ArrayList;

public class CompletedDataResponse implements Parcelable {
    public String messageid;
    public String fullname;
    public String serialtaxi;
    public String avatar;
    public  int taxitype;
    public String taxi_name;
    public String taxi_code;
    public String phone;
    public String driver_id;
    public Integer status;
    // điểm
    public double lat_start;
    public double lng_start;
    public double lat_end;
    public double lng_end;

    public String address;
    public double km;
    public String time_up;
    public String time_out;
    public String message;
    public int sys_tot;
    public String total_money_text;
    public String money_text;
    public String money;
    public String money_surcharge_text;
    public String type_name;
    public String address_end;
    public String distance;
    /**
     * Fare breakdown entries. They are parcelled with writeTypedList and rebuilt through
     * MoneySub.CREATOR, so the element order is kept.
     */
    public ArrayList<MoneySub> moneySubs;
    public String getDistance() {
        return distance;
    }
public String getTypeName() {
        return type_name;
    }
public double getStartLat() {
    return lat_start;
}
public double getStartLng() {
    return lng_start;
}
    public Promo _promo;
    public String promo;

    /**
     * Parses promo again on each call and caches the result in _promo. A null or empty promo
     * returns null. There is no catch here, so malformed JSON makes Gson throw to the caller.
     */
    public Promo getPromo() {
        if (!TextUtils.isEmpty(promo)) {
            _promo = new Gson().fromJson(promo, Promo.class);
            return _promo;
        }
        return null;
    }

    /**
     * A null or empty app_calculate gives 0. Otherwise Integer.parseInt is used, which throws
     * NumberFormatException on non-numeric text.
     */
    public int getAppCalculate() {
        if (TextUtils.isEmpty(app_calculate))
            return 0;
        else
            return Integer.parseInt(app_calculate);
    }

    /**
     * Raw value behind getAppCalculate. It is parcelled after distance and before moneySubs,
     * whatever its place among the declarations.
     */
    public String app_calculate;

    /**
     * Field order here must mirror writeToParcel exactly, because each read consumes the bytes the
     * matching write produced.
     */
    protected CompletedDataResponse(Parcel in) {
        messageid = in.readString();
        fullname = in.readString();
        serialtaxi = in.readString();
        avatar = in.readString();
        taxitype = in.readInt();
        taxi_name = in.readString();
        taxi_code = in.readString();
        phone = in.readString();
        driver_id = in.readString();
        // A 0 byte means status was null when written. Otherwise the int follows, so a null status
        // stays distinct from a real value such as 0.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        lat_start = in.readDouble();
        lng_start = in.readDouble();
        lat_end = in.readDouble();
        lng_end = in.readDouble();
        address = in.readString();
        km = in.readDouble();
        time_up = in.readString();
        time_out = in.readString();
        message = in.readString();
        sys_tot = in.readInt();
        total_money_text = in.readString();
        money_text = in.readString();
        money = in.readString();
        money_surcharge_text = in.readString();
        type_name = in.readString();
        address_end = in.readString();
        distance = in.readString();
        app_calculate = in.readString();
        // Pairs with writeTypedList, and the list must have been written by that call for the
        // element layout to match.
        moneySubs = in.createTypedArrayList(MoneySub.CREATOR);
        // Restores the parcelled Promo directly through Promo's class loader, so _promo does not
        // depend on parsing promo.
        _promo = in.readParcelable(Promo.class.getClassLoader());
        promo = in.readString();
    }
    public static final Creator<CompletedDataResponse> CREATOR = new Creator<CompletedDataResponse>() {
        @Override
        public CompletedDataResponse createFromParcel(Parcel in) {
            return new CompletedDataResponse(in);
        }

        @Override
        public CompletedDataResponse[] newArray(int size) {
            return new CompletedDataResponse[size];
        }
    };

    public String getMessageid() {
        return messageid;
    }

    public String getFullname() {
        return fullname;
    }

    public String getSerialtaxi() {
        return serialtaxi;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the primitive taxitype boxed, so the result is never null.
     */
    public Integer getTaxitype() {
        return taxitype;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setTaxitype(Integer taxitype) {
        this.taxitype = taxitype;
    }

    public String getTaxiName() {
        return taxi_name;
    }

    public String getTotalMoneyText() {
        return total_money_text;
    }

    public String getMoneyText() {
        return money_text;
    }

    /**
     * Treats sys_tot as a flag: 1 gives true, while 0, 2 or any other value gives false.
     */
    public boolean getSysTot() {
        return sys_tot == 1;
    }

    public String getTaxi_code() {
        return taxi_code;
    }

    public void setTaxi_code(String taxi_code) {
        this.taxi_code = taxi_code;
    }

    public String getPhone() {
        return phone;
    }

    public String getDriverId() {
        return driver_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Unboxes status, so status must be non-null here. For example, after reading a Parcel whose
     * presence byte was 0, this throws NullPointerException.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public double getEndLat() {
        return lat_end;
    }
    public double getEndLng() {
        return lng_end;
    }
    public String getMoneySurchargeText() {
        return money_surcharge_text;
    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getKm() {
        return km;
    }

    public void setKm(double km) {
        this.km = km;
    }

    public String getTimeUp() {
        return time_up;
    }

    public String getTime_out() {
        return time_out;
    }

    public String getMessage() {
        return message;
    }
    public String getEndAddress() {
        return address_end;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(messageid);
        parcel.writeString(fullname);
        parcel.writeString(serialtaxi);
        parcel.writeString(avatar);
        parcel.writeInt(taxitype);
        parcel.writeString(taxi_name);
        parcel.writeString(taxi_code);
        parcel.writeString(phone);
        parcel.writeString(driver_id);
        // Writes the presence byte that the constructor checks before it reads status.
        if (status == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(status);
        }
        parcel.writeDouble(lat_start);
        parcel.writeDouble(lng_start);
        parcel.writeDouble(lat_end);
        parcel.writeDouble(lng_end);
        parcel.writeString(address);
        parcel.writeDouble(km);
        parcel.writeString(time_up);
        parcel.writeString(time_out);
        parcel.writeString(message);
        parcel.writeInt(sys_tot);
        parcel.writeString(total_money_text);
        parcel.writeString(money_text);
        parcel.writeString(money);
        parcel.writeString(money_surcharge_text);
        parcel.writeString(type_name);
        parcel.writeString(address_end);
        parcel.writeString(distance);
        parcel.writeString(app_calculate);
        parcel.writeTypedList(moneySubs);
        // Passes the flags along so the nested Promo is written with the same parcelable flags as
        // this object.
        parcel.writeParcelable(_promo, i);
        parcel.writeString(promo);
    }
}
