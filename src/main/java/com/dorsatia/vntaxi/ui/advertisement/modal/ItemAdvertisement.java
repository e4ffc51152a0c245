/*
 * One advertisement entry that can travel in a Bundle. writeToParcel writes the seven fields, the
 * Parcel constructor reads them back in the same order, and CREATOR lets Android rebuild single
 * items or arrays from a parcel.
 */
package com.dorsatia.vntaxi.ui.advertisement.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemAdvertisement implements Parcelable {
    public int id;
    public String title;
    public String img_url;
    public String note;
    public String expire_date;
    public String start_date;
    public int type;

    /**
     * Reads must match writeToParcel field for field, because adding or reordering a field in one
     * place without the other shifts every later value.
     */
    protected ItemAdvertisement(Parcel in) {
        id = in.readInt();
        title = in.readString();
        img_url = in.readString();
        note = in.readString();
        expire_date = in.readString();
        start_date = in.readString();
        type = in.readInt();
    }

    public static final Creator<ItemAdvertisement> CREATOR = new Creator<ItemAdvertisement>() {
        @Override
        public ItemAdvertisement createFromParcel(Parcel in) {
            return new ItemAdvertisement(in);
        }

        @Override
        public ItemAdvertisement[] newArray(int size) {
            return new ItemAdvertisement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(img_url);
        dest.writeString(note);
        dest.writeString(expire_date);
        dest.writeString(start_date);
        dest.writeInt(type);
    }

    /**
     * Returns the raw type field; AdsViewFragment shows its OK button only when this is 2.
     */
    public int getDataType() {
        return type;
    }
}
