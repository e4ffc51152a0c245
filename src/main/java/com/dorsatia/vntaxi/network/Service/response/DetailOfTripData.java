/*
 * Holds one taxi trip's details, filled either from JSON (the SerializedName annotations are
 * Gson's) or from the convenience constructor, and passed between Android components as a
 * Parcelable. Many values can arrive in one of two fields, and the getters pick by preference:
 * driver_name over fullname, time_up over time_up_taxi, content over address, auto_calculate over
 * app_calculate. Two flags steer the money and distance getters. from_tot equal to 1 picks money
 * over money_estimate, and show_price equal to "1" swaps in the taximeter values. Numbers kept as
 * strings are parsed on each call, with empty counting as zero. A coordinate pair of exactly 0,0
 * is reported as no position. The parcel constructor and writeToParcel must list the fields in the
 * same order.
 */
package com.dorsatia.vntaxi.network.Service.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Promo;
import com.dorsatia.vntaxi.utils.Utils;

import io.reactivex.Observable;

public class DetailOfTripData implements Parcelable {

    /**
     * Link to the trip type's icon, read from the "type_icon" JSON key. getTypeIcon loads the
     * bitmap from this link.
     */
    @SerializedName("type_icon")
    String typeIcon;

    /**
     * Read from "show_econtract"; showEContract() treats only the value 1 as true, so 0 and any
     * other number hide it.
     */
    @SerializedName("show_econtract")
    int showEContract;

    /**
     * getMoney, isTotSys and getSystem all read this field; only the value 1 counts. It defaults
     * to 0 unless the constructor or setFromTot sets it.
     */
    public int from_tot = 0;
    public String messageid;
    public String request_booking_id;
    public String fullname;
    public String serialtaxi;
    public String point_rating;
    public String avatar;
    public Integer taxitype;
    public String taxi_name;
    public String taxi_code;
    public String phone;
    public String driver_code;
    public Integer status;
    public double lat;
    public double lng;

    public double driver_lat;
    public double driver_lng;

    public double lat_start;
    public double lng_start;

    public String address;

    public double lat_end;
    public double lng_end;

    public String address_end;
    public String type_name;
    public String km = null;
    public String time_up;
    public String time_out;
    public String time_up_taxi;
    public String time_out_taxi;
    public String money;
    public String distance;
    public String app_calculate;
    public String promo;
    /**
     * Parsed form of the promo JSON string. getPromo overwrites it on every call with a non-empty
     * promo, and it is parcelled separately from promo.
     */
    public Promo _promo;
    public String message;
    public String money_text;
    public String id;
    public String company;
    public String province_id;
    public String client_id;
    public String money_estimate;
    public double money_promote;
    public String money_final;
    public String service_charge;
    public String agency_id;
    public String company_driver;
    public String client_finish;
    public String driver_finish;
    public String phone_client;
    public String phone_driver;
    public String time_client_request;
    public String content_note;
    public String content;
    public String destination;
    public String driver_id;
    public String taxi_id;
    public String taxi_serial;
    public String latitude_start;
    public String longitude_start;
    public String latitude_end;
    public String longitude_end;
    public String province_name;
    public String type;
    public String client_type;
    public String request_from_app;
    public String province_code;
    public String note;
    public String notice;
    public String driver_name;
    public String auto_calculate;
    public String promo_code;
    public String promo_value;
    public String request_type_name;
    public String icon;
    public String money_surcharge_text;
    /**
     * Boxed so that "absent" differs from zero. The parcel code writes a presence byte before it,
     * and isSurchargeAvailable checks for both null and 0.
     */
    public Double money_surcharge;

    public String money_promote_text;

    public String money_sub_text;
    public String money_final_text;

    /**
     * Caches the bitmap loaded by getTypeIcon. Being transient, Gson skips it, and writeToParcel
     * does not write it either, so a copy rebuilt from a parcel loads the icon again.
     */
    private transient Bitmap iconBitmap;

    public String enable_free_call;

    public String taximeter_km;
    public String taximeter_money;
    public String taximeter_time;
    public double taximeter_time_money;
    /**
     * Kept as a string and parsed by getShowPrice. When it is "1", getDistance, getMoneyText and
     * getTaxieterKm use the taximeter_* fields instead of distance and money.
     */
    public String show_price;

    public String payment_method_name;

    public int payment_method_id;

    public String card_type;

    public String card_token;

    public String card_id;

    public int payment_status;

    public int payment_system_auto;

    public String money_trip;

    public int money_evoucher;

    /**
     * ID of an earlier request, read from "request_id_before". isTransferTrip treats empty or "0"
     * as having no earlier request.
     */
    @SerializedName("request_id_before")
    String requestIdBefore;

    /**
     * Builds a partial trip from an ID, two addresses and four coordinate strings, in the order
     * start latitude, start longitude, end latitude, end longitude. The ID fills both
     * request_booking_id and messageid, so getId returns it.
     */
    public DetailOfTripData(int fromTot, String id, String startAddress, String endAddress, String startLatLng,
                            String startLngLat, String endLatLng, String endLngLat) {
        this.from_tot = fromTot;
        request_booking_id = id;
        messageid = id;
        address = startAddress;
        address_end = endAddress;

        // An empty or null coordinate string is skipped and the field stays 0.0. A pair left at
        // 0,0 makes getClientPos or getDropOutPos return null. A non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(startLatLng)) {
            lat_start = Double.parseDouble(startLatLng);
        }
        if (!TextUtils.isEmpty(startLngLat)) {
            lng_start = Double.parseDouble(startLngLat);
        }
        if (!TextUtils.isEmpty(endLatLng)) {
            lat_end = Double.parseDouble(endLatLng);
        }
        if (!TextUtils.isEmpty(endLngLat)) {
            lng_end = Double.parseDouble(endLngLat);
        }
    }

    /**
     * Rebuilds the object from a parcel. Every read must match the type and position of the
     * matching write in writeToParcel, or every later field is misread.
     */
    protected DetailOfTripData(Parcel in) {
        from_tot = in.readInt();
        messageid = in.readString();
        fullname = in.readString();
        serialtaxi = in.readString();
        point_rating = in.readString();
        avatar = in.readString();
        // A presence byte of 0 marks a null Integer; any other byte is followed by the int value.
        if (in.readByte() == 0) {
            taxitype = null;
        } else {
            taxitype = in.readInt();
        }
        taxi_name = in.readString();
        taxi_code = in.readString();
        phone = in.readString();
        driver_code = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        lat = in.readDouble();
        lng = in.readDouble();
        lat_start = in.readDouble();
        lng_start = in.readDouble();
        address = in.readString();
        lat_end = in.readDouble();
        lng_end = in.readDouble();
        address_end = in.readString();
        type_name = in.readString();
        km = in.readString();
        time_up = in.readString();
        time_out = in.readString();
        time_up_taxi = in.readString();
        time_out_taxi = in.readString();
        money = in.readString();
        distance = in.readString();
        app_calculate = in.readString();
        promo = in.readString();
        // Uses Promo's own class loader so the nested Parcelable can be created.
        _promo = in.readParcelable(Promo.class.getClassLoader());
        message = in.readString();
        money_text = in.readString();
        id = in.readString();
        company = in.readString();
        province_id = in.readString();
        client_id = in.readString();
        money_estimate = in.readString();
        money_promote = in.readDouble();
        money_final = in.readString();
        service_charge = in.readString();
        agency_id = in.readString();
        company_driver = in.readString();
        client_finish = in.readString();
        driver_finish = in.readString();
        phone_client = in.readString();
        phone_driver = in.readString();
        time_client_request = in.readString();
        content_note = in.readString();
        content = in.readString();
        destination = in.readString();
        driver_id = in.readString();
        taxi_id = in.readString();
        taxi_serial = in.readString();
        latitude_start = in.readString();
        longitude_start = in.readString();
        latitude_end = in.readString();
        longitude_end = in.readString();
        province_name = in.readString();
        type = in.readString();
        client_type = in.readString();
        request_from_app = in.readString();
        province_code = in.readString();
        // request_booking_id sits here in the stream, far from messageid. Its position must match
        // the write in writeToParcel, not the order the fields are declared in.
        request_booking_id = in.readString();
        note = in.readString();
        notice = in.readString();
        driver_name = in.readString();
        auto_calculate = in.readString();
        promo_code = in.readString();
        promo_value = in.readString();
        request_type_name = in.readString();
        icon = in.readString();
        money_surcharge_text = in.readString();
        // Same presence-byte scheme as taxitype and status, here for the nullable surcharge
        // amount.
        if (in.readByte() == 0) {
            money_surcharge = null;
        } else {
            money_surcharge = in.readDouble();
        }
        money_promote_text = in.readString();
        money_sub_text = in.readString();
        money_final_text = in.readString();
        enable_free_call = in.readString();
        taximeter_km = in.readString();
        taximeter_money = in.readString();
        taximeter_time = in.readString();
        taximeter_time_money = in.readDouble();
        show_price = in.readString();
        payment_method_name = in.readString();
        payment_method_id = in.readInt();
        card_type = in.readString();
        card_token = in.readString();
        card_id = in.readString();
        payment_status = in.readInt();
        payment_system_auto = in.readInt();
        money_trip = in.readString();
        money_evoucher = in.readInt();
        typeIcon = in.readString();
        showEContract = in.readInt();
        requestIdBefore = in.readString();
    }

    /**
     * Checks for an earlier request ID. For example, "0", "" or null give false, and "1234" gives
     * true.
     */
    public boolean isTransferTrip() {
        return !TextUtils.isEmpty(requestIdBefore) && !requestIdBefore.equals("0");
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLatStart() {
        return lat_start;
    }

    public double getLngStart() {
        return lng_start;
    }

    public double getLatEnd() {
        return lat_end;
    }

    public double getLngEnd() {
        return lng_end;
    }

    /**
     * Parses enable_free_call, giving 0 when it is empty or null. A non-numeric value throws
     * NumberFormatException.
     */
    public int getEnableFreeCall() {
        return !TextUtils.isEmpty(enable_free_call) ? Integer.parseInt(enable_free_call) : 0;
    }

    public String getPaymentMethodName() {
        return payment_method_name;
    }

    public double getTaximeterTimeMoney() {
        return taximeter_time_money;
    }

    /**
     * Divides taximeter_time by 60, rounds to the nearest whole number and appends the localized
     * minutes label. For example, "150" gives 2.5, which rounds to 3, so the result is "3" plus
     * the label. An empty value returns a bare "0" with no label.
     */
    public String getTaximeterTime() {

        if (!TextUtils.isEmpty(taximeter_time))
            return ( Math.round((float) Float.parseFloat(taximeter_time) / 60)) + " " + MainApp.get().getResources().getString(R.string.time_minutes);

        return "0";
    }

    /**
     * Passes the nullable surcharge amount to Utils.formatPrice.
     */
    public String getMoneySurcharge() {
        return Utils.formatPrice(money_surcharge);
    }

    /**
     * Prefers driver_name and falls back to fullname. It returns null when both are empty.
     */
    public String getDriverName() {

        if (!TextUtils.isEmpty(driver_name))
            return driver_name;
        else if (!TextUtils.isEmpty(fullname))
            return fullname;

        return null;
    }

    /**
     * Falls back to taxi_serial only when serialtaxi is null; an empty serialtaxi is still
     * returned.
     */
    public String getSerialTaxi() {

        return serialtaxi == null ? taxi_serial : serialtaxi;
    }

    public String getPointRating() {
        return point_rating;
    }

    /**
     * Never returns null; a missing avatar becomes the empty string.
     */
    public String getAvatar() {

        return !TextUtils.isEmpty(avatar) ? avatar : "";
    }

    public int getTaxitype() {
        return taxitype;
    }

    public String getTaxiName() {
        return taxi_name;
    }

    public String getTaxiCode() {
        return taxi_code;
    }

    /**
     * Uses phone_driver only when phone is null.
     */
    public String getPhone() {
        return phone == null ? phone_driver : phone;
    }

    public String getDriverCode() {
        return driver_code;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * The pickup text prefers content over address, the reverse of getAddressEnd, where the field
     * named address_end comes first. It returns null when both are empty.
     */
    public String getAddress() {
        if (!TextUtils.isEmpty(content))
            return content;
        else if (!TextUtils.isEmpty(address))
            return address;

        return null;

    }

    /**
     * Prefers address_end, then destination. It returns the empty string, not null, when both are
     * empty.
     */
    public String getAddressEnd() {
        if (!TextUtils.isEmpty(address_end))
            return address_end;
        else if (!TextUtils.isEmpty(destination))
            return destination;
        return "";
    }

    /**
     * Falls back to request_type_name only when type_name is null.
     */
    public String getTypeName() {
        return type_name == null ? request_type_name : type_name;
    }

    public int getSystem() {
        return from_tot;
    }

    public boolean isTotSys() {

        return from_tot == 1;
    }

    public String getKm() {
        return km;
    }

    /**
     * Prefers time_up, then time_up_taxi, and returns the empty string when both are empty.
     * getDuration uses this result.
     */
    public String getTimeUp() {

        if (!TextUtils.isEmpty(time_up))
            return time_up;
        else if (!TextUtils.isEmpty(time_up_taxi))
            return time_up_taxi;

        return "";
    }

    /**
     * Prefers time_out, then time_out_taxi, and returns the empty string when both are empty.
     * getDuration uses this result.
     */
    public String getTimeOut() {

        if (!TextUtils.isEmpty(time_out))
            return time_out;
        else if (!TextUtils.isEmpty(time_out_taxi))
            return time_out_taxi;

        return "";
    }

    /**
     * When from_tot is 1 it returns money; any other value returns money_estimate, even if money
     * is set.
     */
    public String getMoney() {

        if (from_tot == 1)
            return money;

        return money_estimate;
    }

    /**
     * Formats money_final through Utils.formatPrice; getMoneyFinal returns the raw string.
     */
    public String getMoneyFinalText() {
        return Utils.formatPrice(money_final);
    }

    public String getMoneyFinal() {
        return money_final;
    }

    /**
     * Uses taximeter_km when show_price is 1, otherwise distance. For example, "3.47" times 10
     * gives about 34.7, which rounds to 35 and divides back to 3.5, so the result is "3.5 km". An
     * empty or null value gives "0.0 km".
     */
    public String getDistance() {
        // Rounded to one decimal place
        String value = getShowPrice() == 1 ? taximeter_km : distance;
        return (Math.round((double) Float.parseFloat(TextUtils.isEmpty(value) ? "0" : value) * 10.0) / 10.0) + " km";
    }

    /**
     * Parses auto_calculate when it is non-empty and ignores app_calculate even if that is set;
     * otherwise it parses app_calculate. It returns 0 when both are empty.
     */
    public int getAppCalculate() {

        if (!TextUtils.isEmpty(auto_calculate))
            return Integer.parseInt(auto_calculate);
        else if (!TextUtils.isEmpty(app_calculate))
            return Integer.parseInt(app_calculate);
        return 0;
    }

    /**
     * Same precedence as getAppCalculate, with only the value 1 counting as true. A non-numeric
     * value throws NumberFormatException.
     */
    public boolean isAutoCalculate() {
        if (!TextUtils.isEmpty(auto_calculate))
            return Integer.parseInt(auto_calculate) == 1;
        else if (!TextUtils.isEmpty(app_calculate))
            return Integer.parseInt(app_calculate) == 1;
        return false;
    }

    /**
     * Parses the promo JSON string with a new Gson on every call and stores the result in _promo.
     * When promo is empty it returns null and leaves _promo as it was.
     */
    public Promo getPromo() {
        if (!TextUtils.isEmpty(promo)) {
            Gson gson = new Gson();
            _promo = gson.fromJson(promo, Promo.class);
            return _promo;
        }
        return null;
    }

    public String getMoneySurchargeText() {
        // Falls back to the literal "0 VND" when no surcharge text was sent.
        return TextUtils.isEmpty(money_surcharge_text) ? "0 VND" : money_surcharge_text;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Formats taximeter_money when show_price is 1, otherwise money. It does not use from_tot,
     * unlike getMoney.
     */
    public String getMoneyText() {
        return Utils.formatPrice(getShowPrice() == 1 ? taximeter_money : money);
    }

    public String getPromoDiscount() {
        return money_promote_text;
    }

    public String getDriverId() {
        return driver_id;
    }

    /**
     * Prefers messageid and falls back to id. Both the constructor and Gson-filled objects can
     * reach this.
     */
    public String getId() {

        if (!TextUtils.isEmpty(messageid))
            return messageid;

        return id;
    }

    public String getMessageid() {
        return messageid;
    }

    public String getFullname() {
        return fullname;
    }

    public String getTaxi_code() {
        return taxi_code;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getClientId() {
        return client_id;
    }

    public String getContent() {
        return content;
    }

    public String getDestination() {
        return destination;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getTaxi_id() {
        return taxi_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Parses show_price, giving 0 when it is empty or null. Every getter that switches to
     * taximeter values calls this.
     */
    public int getShowPrice() {

        return !TextUtils.isEmpty(show_price) ? Integer.parseInt(show_price) : 0;
    }

    public String getCompany() {
        return company;
    }

    public void setFromTot(int fromTot) {
        this.from_tot = fromTot;
    }

    /**
     * Chooses between taximeter_km and distance the same way as getDistance, but appends " km" to
     * the raw string without rounding.
     */
    public String getTaxieterKm() {
        return (getShowPrice() == 1 ? taximeter_km : distance) + " km";
    }

    /**
     * Passes the fallback-resolved start and end times, which may be empty strings, to
     * Utils.duration.
     */
    public String getDuration() {
        return Utils.duration(getTimeUp(), getTimeOut());
    }

    /**
     * Android parcel factory. It calls the parcel constructor for each object and allocates typed
     * arrays.
     */
    public static final Creator<DetailOfTripData> CREATOR = new Creator<DetailOfTripData>() {
        @Override
        public DetailOfTripData createFromParcel(Parcel in) {
            return new DetailOfTripData(in);
        }

        @Override
        public DetailOfTripData[] newArray(int size) {
            return new DetailOfTripData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in exactly the order the parcel constructor reads them. Any field
        // added here needs a read at the same position there.
        dest.writeInt(from_tot);
        dest.writeString(messageid);
        dest.writeString(fullname);
        dest.writeString(serialtaxi);
        dest.writeString(point_rating);
        dest.writeString(avatar);
        // Writes a presence byte of 0 or 1 before the boxed value, so null can be rebuilt on the
        // read side.
        if (taxitype == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(taxitype);
        }
        dest.writeString(taxi_name);
        dest.writeString(taxi_code);
        dest.writeString(phone);
        dest.writeString(driver_code);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeDouble(lat_start);
        dest.writeDouble(lng_start);
        dest.writeString(address);
        dest.writeDouble(lat_end);
        dest.writeDouble(lng_end);
        dest.writeString(address_end);
        dest.writeString(type_name);
        dest.writeString(km);
        dest.writeString(time_up);
        dest.writeString(time_out);
        dest.writeString(time_up_taxi);
        dest.writeString(time_out_taxi);
        dest.writeString(money);
        dest.writeString(distance);
        dest.writeString(app_calculate);
        dest.writeString(promo);
        // Writes the nested Promo with the same flags, matching readParcelable in the constructor.
        dest.writeParcelable(_promo, flags);
        dest.writeString(message);
        dest.writeString(money_text);
        dest.writeString(id);
        dest.writeString(company);
        dest.writeString(province_id);
        dest.writeString(client_id);
        dest.writeString(money_estimate);
        dest.writeDouble(money_promote);
        dest.writeString(money_final);
        dest.writeString(service_charge);
        dest.writeString(agency_id);
        dest.writeString(company_driver);
        dest.writeString(client_finish);
        dest.writeString(driver_finish);
        dest.writeString(phone_client);
        dest.writeString(phone_driver);
        dest.writeString(time_client_request);
        dest.writeString(content_note);
        dest.writeString(content);
        dest.writeString(destination);
        dest.writeString(driver_id);
        dest.writeString(taxi_id);
        dest.writeString(taxi_serial);
        dest.writeString(latitude_start);
        dest.writeString(longitude_start);
        dest.writeString(latitude_end);
        dest.writeString(longitude_end);
        dest.writeString(province_name);
        dest.writeString(type);
        dest.writeString(client_type);
        dest.writeString(request_from_app);
        dest.writeString(province_code);
        dest.writeString(request_booking_id);
        dest.writeString(note);
        dest.writeString(notice);
        dest.writeString(driver_name);
        dest.writeString(auto_calculate);
        dest.writeString(promo_code);
        dest.writeString(promo_value);
        dest.writeString(request_type_name);
        dest.writeString(icon);
        dest.writeString(money_surcharge_text);
        if (money_surcharge == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(money_surcharge);
        }
        dest.writeString(money_promote_text);
        dest.writeString(money_sub_text);
        dest.writeString(money_final_text);
        dest.writeString(enable_free_call);
        dest.writeString(taximeter_km);
        dest.writeString(taximeter_money);
        dest.writeString(taximeter_time);
        dest.writeDouble(taximeter_time_money);
        dest.writeString(show_price);
        dest.writeString(payment_method_name);
        dest.writeInt(payment_method_id);
        dest.writeString(card_type);
        dest.writeString(card_token);
        dest.writeString(card_id);
        dest.writeInt(payment_status);
        dest.writeInt(payment_system_auto);
        dest.writeString(money_trip);
        dest.writeInt(money_evoucher);
        dest.writeString(typeIcon);
        dest.writeInt(showEContract);
        // Last write, matching the final read of requestIdBefore in the parcel constructor.
        dest.writeString(requestIdBefore);
    }

    public boolean showEContract() {
        return showEContract == 1;
    }

    /**
     * Returns the cached bitmap at once if there is one. Otherwise it loads one from the typeIcon
     * link and caches whatever bitmap is emitted. Calls made before the first load emits each
     * start their own load.
     */
    public Observable<Bitmap> getTypeIcon(Context context) {

        if (iconBitmap != null)
            return Observable.just(iconBitmap);

        return Utils.getBitmapFromLink(context, typeIcon).map(bitmap -> {
            this.iconBitmap = bitmap;
            return bitmap;
        });
    }

    /**
     * Uses promo_code when it is non-empty, otherwise the code inside the parsed promo JSON.
     * getPromo is called twice here, so the JSON is parsed twice and _promo is overwritten.
     */
    public String getPromoCode() {
        return !TextUtils.isEmpty(promo_code) ? promo_code : getPromo() != null ? getPromo().promotion_code : null;
    }

    /**
     * Same fallback as getPromoCode, but it reads promotionValue from the parsed promo.
     */
    public String getPromoValue() {
        return !TextUtils.isEmpty(promo_value) ? promo_value : getPromo() != null ? getPromo().promotionValue : null;
    }

    /**
     * A driver position of exactly 0,0 is treated as unknown and returns null, so callers must
     * handle a missing marker.
     */
    public LatLng getDriverPos() {
        return driver_lat == 0 && driver_lng == 0 ? null : new LatLng(driver_lat, driver_lng);
    }

    /**
     * The pickup point comes from lat_start and lng_start, with 0,0 meaning unknown. This is what
     * the constructor leaves when it gets empty coordinate strings.
     */
    public LatLng getClientPos() {

        return lat_start == 0 && lng_start == 0 ? null : new LatLng(lat_start, lng_start);
    }

    public String getProvinceId() {
        return province_id;
    }

    /**
     * The drop-off point comes from lat_end and lng_end, with the same 0,0 rule as getClientPos.
     */
    public LatLng getDropOutPos() {

        return lat_end == 0 && lng_end == 0 ? null : new LatLng(lat_end, lng_end);
    }

    public String getCardToken() {

        return card_token;
    }

    /**
     * Only payment_status 1 counts as paid; getPayStatus applies the same test.
     */
    public boolean isPaid() {
        return payment_status == 1;
    }

    public boolean isPaymentSystemAuto() {
        return payment_system_auto == 1;
    }

    /**
     * A trip with no card token, empty or null, counts as paid in cash, whatever payment_method_id
     * says.
     */
    public boolean isCashPayment() {
        return TextUtils.isEmpty(getCardToken());
    }

    public String getCardId() {
        return card_id;
    }

    /**
     * Maps the numeric payment_method_id to a card type through CardType.typeOf.
     */
    public ListTokenizationResponse.Card.CardType getPaymentMethodType() {
        return ListTokenizationResponse.Card.CardType.typeOf(payment_method_id);
    }

    public int getPaymentMethodId() {
        return payment_method_id;
    }

    public String getCardType() {
        return card_type;
    }

    public String getMoneyTrip() {
        return money_trip;
    }

    public int getMoneyVoucher() {
        return money_evoucher;
    }

    public boolean getPayStatus() {
        return payment_status == 1;
    }

    /**
     * True when getPromoCode finds a code, which may mean parsing the promo JSON.
     */
    public boolean isPromoAvailable() {
        return getPromoCode() != null;
    }

    /**
     * Both a missing surcharge and a surcharge of 0 count as no surcharge. The null check must
     * come first, because the comparison with 0 unboxes the Double.
     */
    public boolean isSurchargeAvailable() {
        return money_surcharge != null && money_surcharge != 0;
    }

    /**
     * Any non-zero waiting-time charge counts, including a negative one.
     */
    public boolean isMoneyWaitingAvailable() {
        return taximeter_time_money != 0;
    }

    /**
     * Any non-zero e-voucher amount counts, including a negative one.
     */
    public boolean isVoucherAvailable() {
        return money_evoucher != 0;
    }
}
