/*
 * Holds a nearby place (coordinates, address text and id), built either from a server JSON object
 * or restored from a Parcel. The Parcel constructor reads fields in the same order writeToParcel
 * writes them (location, address, id), and CREATOR routes Android's unparcelling into that
 * constructor. Equality and hashing use only the id, so two entries with the same id but different
 * addresses count as equal.
 */
package com.dorsatia.vntaxi.network.Service.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

public class LocationAround implements Parcelable {
    LatLng location;
    String address;
    String id;
    protected LocationAround(Parcel in) {
        location = in.readParcelable(LatLng.class.getClassLoader());
        address = in.readString();
        id = in.readString();
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns null for a null or empty address, and the whole address when it has no comma.
     * Otherwise it returns the first comma piece, unless that piece is all digits; then it joins
     * the first two pieces with a space. So "12, Le Loi" gives "12  Le Loi", because the second
     * piece keeps its leading space. "12," splits into one piece, so it returns "12," whole.
     */
    public String getPrimaryAddress(){
        if(TextUtils.isEmpty(address)) return null;
        if(!address.contains(",")) return address;
        String[] str = address.split(",");
        if(!TextUtils.isDigitsOnly(str[0])){
            return str[0];
        }else{
            return (str.length >= 2)?(str[0]+" " + str[1]):address;
        }
    }

    public String getId() {
        return id;
    }

    public LocationAround(JsonObject pos) {
        JsonObject jsonLocation = pos.get("location").getAsJsonObject();
        double lat = jsonLocation.get("lat").getAsDouble();
        double lng = jsonLocation.get("lng").getAsDouble();
        location = new LatLng(lat,lng);

        id = pos.get("id").getAsString();

        address = pos.get("address").getAsString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LocationAround)) return false;
        LocationAround p = (LocationAround) obj;
        return TextUtils.equals(id, p.getId());
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeString(address);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationAround> CREATOR = new Creator<LocationAround>() {
        @Override
        public LocationAround createFromParcel(Parcel in) {
            return new LocationAround(in);
        }

        @Override
        public LocationAround[] newArray(int size) {
            return new LocationAround[size];
        }
    };
}
