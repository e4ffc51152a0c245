/*
 * Carries the status of a ride being served, with driver, vehicle, pickup and drop-off details,
 * and moves it between Android components as a Parcel. The Parcel constructor and writeToParcel
 * handle the same fields in one fixed order, and CREATOR calls that constructor to rebuild
 * instances. String fields such as promo, sys_tot and app_calculate are kept raw and are only
 * turned into a Promo or an int when their getters run. _promo is not written to the Parcel, so it
 * is rebuilt from promo on demand.
 */
package com.dorsatia.vntaxi.models.Message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorsatia.vntaxi.models.Promo;

public class AroundStatusServing extends ServingResponse implements Parcelable {
    public String messageid;
    public String fullname;
    public String serialtaxi;
    public String phone;
    public String avatar;
    public Integer taxitype;
    public String taxi_code;
    public String taxi_name;
    public String address;
    public String time_up;
    public String message;
    public double lng;
    public double lat;
    public String point_rating;
    public String money_final;
    public String app_calculate;
    public String promo;
    public String address_end;
    public String sys_tot;
    public String type_name;
    public double lat_end;
    public double lng_end;
    /**
     * Cache filled by getPromo. It is not parcelled, so after a round trip it stays null until
     * getPromo runs again.
     */
    public Promo _promo;
    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting or moving a field on
     * only one side shifts every later read and corrupts the rest of the object.
     */
    protected AroundStatusServing(Parcel in) {
        messageid = in.readString();
        fullname = in.readString();
        serialtaxi = in.readString();
        phone = in.readString();
        avatar = in.readString();
        // readValue pairs with writeValue, which stores a type tag first, so a null taxitype
        // survives the round trip.
        taxitype = (Integer) in.readValue(Integer.class.getClassLoader());
        taxi_code = in.readString();
        taxi_name = in.readString();
        address = in.readString();
        time_up = in.readString();
        message = in.readString();
        lng = in.readDouble();
        lat = in.readDouble();
        point_rating = in.readString();
        app_calculate = in.readString();
        address_end = in.readString();
        sys_tot = in.readString();
        lat_end = in.readDouble();
        lng_end = in.readDouble();
        type_name = in.readString();
        money_final = in.readString();
        promo = in.readString();
    }

    public Promo getPromo() {
        try {
            // Parses promo again on every call and overwrites _promo. A null or empty promo
            // returns null and leaves the cache untouched.
            if (!TextUtils.isEmpty(promo)) {
                _promo = new Gson().fromJson(promo, Promo.class);
                return _promo;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public String getEndAddress() {
        return address_end;
    }

    public String getMoney() {
        return money_final;
    }

    public int getSysTot() {
        // A null or empty sys_tot gives 0, "2" gives 2, and non-numeric text throws
        // NumberFormatException from Integer.parseInt, because there is no catch here.
        if (TextUtils.isEmpty(sys_tot))
            return 0;
        else
            return Integer.parseInt(sys_tot);
    }

    public String getTypeName() {
        return type_name;
    }

    public int getAppCalculate() {
        // Same conversion as getSysTot: null or "" gives 0, "1" gives 1.
        if (TextUtils.isEmpty(app_calculate))
            return 0;
        else
            return Integer.parseInt(app_calculate);

    }

    public String getPointRating() {
        return point_rating;
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to allocate typed arrays of the
     * requested size.
     */
    public static final Creator<AroundStatusServing> CREATOR = new Creator<AroundStatusServing>() {
        @Override
        public AroundStatusServing createFromParcel(Parcel in) {
            return new AroundStatusServing(in);
        }

        @Override
        public AroundStatusServing[] newArray(int size) {
            return new AroundStatusServing[size];
        }
    };

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getSerialtaxi() {
        return serialtaxi;
    }

    public void setSerialtaxi(String serialtaxi) {
        this.serialtaxi = serialtaxi;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getTaxitype() {
        return taxitype;
    }

    public void setTaxitype(Integer taxitype) {
        this.taxitype = taxitype;
    }

    public String getTaxiCode() {
        return taxi_code;
    }

    public void setTaxiCode(String taxi_code) {
        this.taxi_code = taxi_code;
    }

    public String getTaxiName() {
        return taxi_name;
    }

    public void setTaxiName(String taxi_name) {
        this.taxi_name = taxi_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Boxes the primitive lat_end, so the result is never null.
     */
    public Double getLatEnd() {
        return this.lat_end;
    }

    public Double getLngEnd() {
        return this.lng_end;
    }

    /**
     * Unboxes the argument into a primitive field, so passing null throws NullPointerException.
     */
    public void setLat(Double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getTimeUp() {
        return time_up;
    }

    public void setTimeUp(String time_up) {
        this.time_up = time_up;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must match the Parcel constructor
        parcel.writeString(messageid);
        parcel.writeString(fullname);
        parcel.writeString(serialtaxi);
        parcel.writeString(phone);
        parcel.writeString(avatar);
        // writeValue writes a type tag before the value, so the readValue in the constructor can
        // tell a null taxitype apart from a real number.
        parcel.writeValue(taxitype);
        parcel.writeString(taxi_code);
        parcel.writeString(taxi_name);
        parcel.writeString(address);
        parcel.writeString(time_up);
        parcel.writeString(message);
        parcel.writeDouble(lng);
        parcel.writeDouble(lat);
        parcel.writeString(point_rating);
        parcel.writeString(app_calculate);
        parcel.writeString(address_end);
        parcel.writeString(sys_tot);
        parcel.writeDouble(lat_end);
        parcel.writeDouble(lng_end);
        parcel.writeString(type_name);
        parcel.writeString(money_final);
        parcel.writeString(promo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
