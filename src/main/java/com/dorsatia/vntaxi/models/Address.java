/*
 * Represents a map location: coordinates, full address text and an optional display name, id, map
 * id and place id. Instances are built by constructors or by the static factories empty, of and
 * withName, and they travel between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same eight fields in the same order. isSaved and isEmpty are not
 * parcelled, so they come back false after unparcelling. Equality and hashing use only the
 * position and the address text.
 */
package com.dorsatia.vntaxi.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.utils.Utils;

public class Address implements Parcelable {

  private String id;
    private String name;
    private String map_id;
    private String placeId = "";
    private LatLng position;
    private String address;
    private String shortAddress;
    /**
     * 1 marks an address built by of(String, String); isUserStand() tests for exactly 1.
     */
    private int isUserStand = 0;
    private boolean isSaved = false;

    /**
     * Set to true only by empty() and not carried through a Parcel.
     */
    boolean isEmpty = false;

    public Address() {
    }

    public Address(LatLng position, String shortAddress, String address) {
        this.position = position;
        this.address = address;
        this.shortAddress = shortAddress;
    }

    public Address(String map_id, LatLng position, String shortAddress, String address) {
        this.map_id = map_id;
        this.position = position;
        this.address = address;
        this.shortAddress = shortAddress;
    }

    public Address(LatLng position, String address) {
        this.position = position;
        this.address = address;
    }

    public Address(String id, LatLng position, String address) {
        this.position = position;
        this.address = address;
        this.id = id;
    }


    public Address(double lat, double lng, String primaryAddress, String address) {
        this.position = new LatLng(lat, lng);
        this.address = address;
        this.shortAddress = primaryAddress;
    }

    public static Address empty() {
        Address address = new Address();
        address.isEmpty = true;
        return address;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public boolean isSaved() {
        return isSaved;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; isSaved and isEmpty keep their
     * default false.
     */
    protected Address(Parcel in) {
        id = in.readString();
        name = in.readString();
        map_id = in.readString();
        placeId = in.readString();
        position = in.readParcelable(LatLng.class.getClassLoader());
        address = in.readString();
        shortAddress = in.readString();
        isUserStand = in.readInt();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String getId() {
        return id;
    }

    /**
     * Changes and returns the given instance itself rather than a copy.
     */
    public static Address withName(String name, Address address) {
        address.setName(name);
        return address;
    }

    /**
     * Builds an address with text but no coordinates, flagged as a user stand.
     */
    public static Address of(String address, String shortAddress) {
        Address a = new Address();
        a.address = address;
        a.shortAddress = shortAddress;
        a.isUserStand = 1;
        return a;
    }

    public static Address of(String address, LatLng position) {
        Address a = new Address();
        a.address = address;
        a.position = position;
        return a;
    }

    public boolean isUserStand() {
        return this.isUserStand == 1;
    }

    public String getAddress() {
        return this.address;
    }

    public String getName() {
        // Falls back to the primary part that Utils.parsePrimaryAddress extracts from the full
        // address when no name is set or the name is empty.
        return !TextUtils.isEmpty(this.name) ? name : Utils.parsePrimaryAddress(this.address);
    }

    public String getPlaceId() {
        return placeId;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public void setPosition(LatLng pos) {
        this.position = pos;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShortAddress() {
        // Derived from the full address on every call; the shortAddress field set by constructors
        // is only carried through parcelling.
        return Utils.parsePrimaryAddress(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(map_id);
        dest.writeString(placeId);
        dest.writeParcelable(position, flags);
        dest.writeString(address);
        dest.writeString(shortAddress);
        dest.writeInt(isUserStand);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Address address1 = (Address) o;

        // Two distinct objects with a null position or null address are never equal, even if both
        // are null. Identical references already returned true above, so equal objects always have
        // equal non-null fields, which keeps equals consistent with hashCode.
        if (position == null || !position.equals(address1.position)) return false;
        if (address == null || !address.equals(address1.address))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = position != null ? position.hashCode() : 0;
        // Combines the two hashes, for example position hash 7 and address hash 3 give 31*7+3 =
        // 220; a null field contributes 0.
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    /**
     * Returns this so calls can be chained, unlike setName.
     */
    public Address setId(String id) {
        this.id = id;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }
}
