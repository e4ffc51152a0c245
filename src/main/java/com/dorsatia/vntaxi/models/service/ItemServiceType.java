/*
 * Wraps one TaxiType as a selectable Parcelable list entry; isTypeItem returns true to mark it as
 * an item rather than a GroupServiceType.
 */
package com.dorsatia.vntaxi.models.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorsatia.vntaxi.models.TaxiType;

public class ItemServiceType implements ServiceTypeImpl {
    TaxiType data;

    /**
     * Not written to the Parcel, so a copy rebuilt from one always starts unselected.
     */
    boolean isSelected = false;

    /**
     * Restores only the wrapped TaxiType, using TaxiType's class loader to read the nested
     * Parcelable.
     */
    protected ItemServiceType(Parcel in) {
        data = in.readParcelable(TaxiType.class.getClassLoader());
    }

    public static final Parcelable.Creator<ItemServiceType> CREATOR = new Parcelable.Creator<ItemServiceType>() {
        @Override
        public ItemServiceType createFromParcel(Parcel in) {
            return new ItemServiceType(in);
        }

        @Override
        public ItemServiceType[] newArray(int size) {
            return new ItemServiceType[size];
        }
    };

    @Override
    public boolean isTypeItem() {
        return true;
    }

    public ItemServiceType(TaxiType taxiType) {
        data = taxiType;
    }

    public TaxiType getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
