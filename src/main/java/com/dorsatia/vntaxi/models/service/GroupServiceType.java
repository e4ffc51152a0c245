/*
 * Represents a group of taxi services as a Parcelable list entry; isTypeItem returns false so it
 * can be told apart from ItemServiceType entries. A group is identified only by groupId, since
 * equals and hashCode both use it. So two groups built from different taxi types of the same group
 * compare equal. The display name and note exist in two languages and are picked at read time from
 * the app's current language. An instance can be rebuilt from a Parcel or copied from a TaxiType's
 * group fields.
 */
package com.dorsatia.vntaxi.models.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.TaxiType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GroupServiceType implements ServiceTypeImpl {
    @Expose
    @SerializedName("group_id")
    int groupId;

    @Expose
    @SerializedName("group_name")
    private String groupName;

    @Expose
    @SerializedName("group_note")
    private String groupNote;

    @Expose
    @SerializedName("group_name_en")
    private String groupNameEn;

    @Expose
    @SerializedName("group_note_en")
    private String groupNoteEn;

    /**
     * Starts empty. The TaxiType constructor does not add its own taxi type here, and the Parcel
     * constructor replaces the list with the one it reads.
     */
    List<TaxiType> taxiTypes = new ArrayList<>();

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * misaligns every later field.
     */
    protected GroupServiceType(Parcel in) {
        groupId = in.readInt();
        groupName = in.readString();
        groupNote = in.readString();
        groupNameEn = in.readString();
        groupNoteEn = in.readString();
        taxiTypes = in.createTypedArrayList(TaxiType.CREATOR);
    }

    public GroupServiceType(TaxiType taxiType) {
        groupId = taxiType.getGroupId();
        groupName = taxiType.getGroupName();
        groupNameEn = taxiType.getGroupNameEn();
        groupNote = taxiType.getGroupNote();
        groupNoteEn = taxiType.getGroupNoteEn();
    }

    public List<TaxiType> getTaxiTypes() {
        return taxiTypes;
    }

    public static final Parcelable.Creator<GroupServiceType> CREATOR = new Parcelable.Creator<GroupServiceType>() {
        @Override
        public GroupServiceType createFromParcel(Parcel in) {
            return new GroupServiceType(in);
        }

        @Override
        public GroupServiceType[] newArray(int size) {
            return new GroupServiceType[size];
        }
    };

    @Override
    public boolean isTypeItem() {
        return false;
    }

    public int getGroupId() {
        return groupId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        GroupServiceType that = (GroupServiceType) obj;
        return groupId == that.groupId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId);
    }

    /**
     * Returns the English name only when the current language code is "en"; every other language
     * gets groupName.
     */
    public String getGroupName() {
        if (MainApp.get().getCurrentLanguage().getLanguage().equals("en"))
            return groupNameEn;
        return groupName;
    }

    public String getGroupNote() {
        if (MainApp.get().getCurrentLanguage().getLanguage().equals("en"))
            return groupNoteEn;
        return groupNote;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeString(groupNote);
        dest.writeString(groupNameEn);
        dest.writeString(groupNoteEn);
        dest.writeTypedList(taxiTypes);
    }
}
