/*
 * Holds the state of a trip in progress, with pickup, destination and client coordinates, driver
 * and vehicle details, fare estimates and promo data. Instances come either from a JSON object
 * through fromJson, where Gson fills fields by name, or from a Parcel through CREATOR and the
 * Parcel constructor, which reads fields in the exact order writeToParcel writes them. Raw string
 * fields are converted only when read: sys_tot and app_calculate become ints, promo becomes a
 * Promo, and the client coordinates become a LatLng.
 */
package com.dorsatia.vntaxi.models.Message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.dorsatia.vntaxi.models.Promo;

import org.json.JSONObject;

public class DataInTrip implements Parcelable {
    protected double lat;
    protected double lng;
    protected double lat_end;
    protected double lng_end;
    protected String time;
    protected String fullname;
    protected String point_rating;
    protected String phone;
    protected String serialtaxi;
    public String type_name;
    public String money_final;
    protected String app_calculate;
    public String address_end;
    public Promo _promo;
    /**
     * Raw promo JSON that getPromo parses. _promo is also parcelled on its own, so the two travel
     * side by side.
     */
    public String promo;
    public String sys_tot;
    protected String avatar;
    protected Integer taxitype;
    protected String taxi_name;
    protected String taxi_code;
    protected String address;
    protected String messageid;
    protected double clientLat;
    protected double clientLng;
    protected String message;
    /**
     * Parcelled as a plain int, so it is never null and reads back as 0 unless a value was set.
     */
    public int enable_free_call = 0;
    public String province_id;
    public String distance;
    public String money_estimate;
    /**
     * Declared final and assigned in the Parcel constructor, where it is the last field read.
     */
    public final String time_up;
    public String getAddressEnd(){
        return address_end;
    }

    /**
     * Parses promo again on each call and replaces _promo. A null, empty or malformed promo gives
     * null.
     */
    public Promo getPromo() {
        if (!TextUtils.isEmpty(promo)) {
            try {
                _promo = new Gson().fromJson(promo, Promo.class);
                return _promo;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * Reads in the same order writeToParcel writes: app_calculate comes right after fullname and
     * time_up is last. Any change must be made on both sides.
     */
    protected DataInTrip(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        lat_end = in.readDouble();
        lng_end = in.readDouble();
        time = in.readString();
        fullname = in.readString();
        app_calculate = in.readString();
        phone = in.readString();
        serialtaxi = in.readString();
        avatar = in.readString();
        // Presence byte: 0 restores a null taxitype, and 1 means an int follows.
        if (in.readByte() == 0) {
            taxitype = null;
        } else {
            taxitype = in.readInt();
        }
        taxi_name = in.readString();
        taxi_code = in.readString();
        address = in.readString();
        messageid = in.readString();
        clientLat = in.readDouble();
        clientLng = in.readDouble();
        message = in.readString();
        point_rating = in.readString();
        type_name = in.readString();
        money_final = in.readString();
        address_end = in.readString();
        // Restores _promo through Promo's class loader, separately from the raw promo string read
        // next.
        _promo = in.readParcelable(Promo.class.getClassLoader());
        promo = in.readString();
        sys_tot = in.readString();
        enable_free_call = in.readInt();
        province_id = in.readString();
        distance = in.readString();
        money_estimate = in.readString();
        time_up = in.readString();
    }
    /**
     * Turns the JSONObject back into text and lets Gson map keys to fields of the same name, so a
     * key "lat_end" fills lat_end and "clientLat" fills clientLat. Keys with no matching field are
     * ignored.
     */
    public static DataInTrip fromJson(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), DataInTrip.class);
    }

    public String getPointRating() {
        return point_rating;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSerialtaxi() {
        return serialtaxi;
    }

    public String getMoneyFinal() {
        return money_final;
    }

    /**
     * Returns the estimated fare in money_estimate, not money_final, which getMoneyFinal returns.
     */
    public String getMoney() {
        return money_estimate;
    }

    public String getTypeName() {
        return type_name;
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

    public String getTaxiName() {
        return taxi_name;
    }

    public String getTaxiCode() {
        return taxi_code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessageid() {
        return messageid;
    }

    /**
     * Builds a new LatLng on each call from clientLat and clientLng, which are separate from the
     * lat and lng fields.
     */
    public LatLng getClientPosition() {
        return new LatLng(clientLat, clientLng);
    }

    public String getMessage() {
        return message;
    }

    /**
     * A null or empty sys_tot gives 0, "1" gives 1, and non-numeric text throws
     * NumberFormatException.
     */
    public int getSysTot() {
        if (TextUtils.isEmpty(sys_tot))
            return 0;
        else
            return Integer.parseInt(sys_tot);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same rule as getSysTot, applied to app_calculate.
     */
    public int getAppCalculate() {
        if (TextUtils.isEmpty(app_calculate))
            return 0;
        else
            return Integer.parseInt(app_calculate);
    }

    public static final Creator<DataInTrip> CREATOR = new Creator<DataInTrip>() {
        @Override
        public DataInTrip createFromParcel(Parcel in) {
            return new DataInTrip(in);
        }

        @Override
        public DataInTrip[] newArray(int size) {
            return new DataInTrip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(lat);
        parcel.writeDouble(lng);
        parcel.writeDouble(lat_end);
        parcel.writeDouble(lng_end);
        parcel.writeString(time);
        parcel.writeString(fullname);
        parcel.writeString(app_calculate);
        parcel.writeString(phone);
        parcel.writeString(serialtaxi);
        parcel.writeString(avatar);
        // Writes the presence byte that the constructor checks before reading taxitype.
        if (taxitype == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(taxitype);
        }
        parcel.writeString(taxi_name);
        parcel.writeString(taxi_code);
        parcel.writeString(address);
        parcel.writeString(messageid);
        parcel.writeDouble(clientLat);
        parcel.writeDouble(clientLng);
        parcel.writeString(message);
        parcel.writeString(point_rating);
        parcel.writeString(type_name);
        parcel.writeString(money_final);
        parcel.writeString(address_end);
        parcel.writeParcelable(_promo, i);
        parcel.writeString(promo);
        parcel.writeString(sys_tot);
        parcel.writeInt(enable_free_call);
        parcel.writeString(province_id);
        parcel.writeString(distance);
        parcel.writeString(money_estimate);
        // Last write, matching the final read of time_up in the constructor.
        parcel.writeString(time_up);
    }
    public String getProvinceId() {
        return province_id;
    }
    public double getLatEnd() {
        return lat_end;
    }
    public double getLngEnd() {
        return lng_end;
    }
    public String getDistance() {
        return distance;
    }
    public String getTimeUp() {
        return time_up;
    }
    public int getEnableFreeCall() {
        return enable_free_call;
    }
}
