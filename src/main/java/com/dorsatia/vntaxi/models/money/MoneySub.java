package com.dorsatia.vntaxi.models.money;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of a completed trip's moneySubs list. No caller reads any of its fields, so nothing is
 * parcelled.
 */
public class MoneySub implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MoneySub> CREATOR = new Creator<MoneySub>() {
        @Override
        public MoneySub createFromParcel(Parcel in) {
            return new MoneySub();
        }

        @Override
        public MoneySub[] newArray(int size) {
            return new MoneySub[size];
        }
    };
}
