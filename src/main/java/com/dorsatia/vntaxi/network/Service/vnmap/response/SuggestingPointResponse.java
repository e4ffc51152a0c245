/*
 * Models the nearby-points reply as a list of AroundPoint entries. The class itself extends
 * ArrayList, so a JSON array at the top level maps straight onto it. Each AroundPoint can be
 * written to and rebuilt from an Android Parcel, so it can be passed inside Intents or Bundles.
 * getPrimaryAddress shortens an entry's address for display.
 */
package com.dorsatia.vntaxi.network.Service.vnmap.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SuggestingPointResponse extends ArrayList<SuggestingPointResponse.AroundPoint> {

    public static class Location {
        @SerializedName("lat")
        double lat;
        @SerializedName("lng")
        double lng;

    }

    public static class AroundPoint implements Parcelable {

        /**
         * JSON keys are bound explicitly with SerializedName. Here is_gate arrives as a string and
         * gate as an array of strings.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("is_gate")
        private String isGate;
        @SerializedName("location")
        private Location location;
        @SerializedName("gate")
        private String[] gate;
        @SerializedName("address")
        private String address;

        /**
         * The read order must match writeToParcel: id, name, isGate, gate, address, location.
         */
        protected AroundPoint(Parcel in) {
            id = in.readString();
            name = in.readString();
            isGate = in.readString();
            gate = in.createStringArray();
            address = in.readString();
            // A leading byte says whether a location follows. When that byte is 0, no doubles were
            // written and location stays null.
            if (in.readByte() != 0) {
                location = new Location();
                location.lat = in.readDouble();
                location.lng = in.readDouble();
            }
        }

        /**
         * Required by Parcelable; Android uses it to rebuild single instances and typed arrays
         * from a Parcel.
         */
        public static final Creator<AroundPoint> CREATOR = new Creator<AroundPoint>() {
            @Override
            public AroundPoint createFromParcel(Parcel in) {
                return new AroundPoint(in);
            }

            @Override
            public AroundPoint[] newArray(int size) {
                return new AroundPoint[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIsGate() {
            return isGate;
        }

        public String[] getGate() {
            return gate;
        }

        public String getAddress() {
            return address;
        }

        public LatLng getLocation() {
            if (location == null) return null;
            return new LatLng(location.lat, location.lng);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(isGate);
            dest.writeStringArray(gate);
            dest.writeString(address);
            // The presence byte must come before the two doubles, matching the read order in the
            // Parcel constructor.
            dest.writeByte((byte) (location != null ? 1 : 0));
            if (location != null) {
                dest.writeDouble(location.lat);
                dest.writeDouble(location.lng);
            }
        }

        /**
         * "Cafe A, Street B" returns "Cafe A" because the first part is not all digits. "12,
         * Street B" starts with a number, so it returns "12" joined by a space to " Street B",
         * which keeps its leading space. "12," splits into one part because split drops trailing
         * empty strings, so the full address comes back.
         */
        public String getPrimaryAddress() {
            if (TextUtils.isEmpty(address)) return null;
            if (!address.contains(",")) return address;

            String[] addressSplit = address.split(",");
            String name = addressSplit[0];

            if (!TextUtils.isDigitsOnly(name)) return addressSplit[0];

            if (addressSplit.length >= 2)
                return addressSplit[0] + " " + addressSplit[1];

            return address;

        }
    }
}
