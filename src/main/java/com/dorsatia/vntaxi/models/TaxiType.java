/*
 * Holds one ride service option as mapped from JSON by Gson field names, and lets it travel
 * between Android components as a Parcelable. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them, with each nullable Integer preceded by a presence byte, so the
 * two must change together. Accessors turn the loose string flags into booleans or ints, and pick
 * English or default text from the app's current language. updateMarkerIcon fetches the map marker
 * image off the main thread and stores it in bitmapMarker, which is not parceled and stays null
 * until that load completes.
 */
package com.dorsatia.vntaxi.models;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class TaxiType implements Parcelable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("request_type_img")
    private String image;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("showup")
    private String showup;

    /**
     * Connection values for the service: apiKey, token, apiLink and companyId are package-private,
     * unlike the other fields, and a non-empty token is what makes isTotCompany true.
     */
    @Expose
    @SerializedName("api_key")
    String apiKey;

    @Expose
    @SerializedName("token")
    String token;

    @Expose
    @SerializedName("api_link")
    String apiLink;

    @Expose
    @SerializedName("company_id")
    String companyId;

    @Expose
    @SerializedName("name_en")
    private String nameEn;

    @Expose
    @SerializedName("note_en")
    private String noteEn;

    @Expose
    @SerializedName("enable_schedule")
    private Integer enableSchedule;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Expose
    @SerializedName("image_cost")
    private String imageCost;

    @Expose
    @SerializedName("image_icon")
    private String imageIcon;

    /**
     * Kept as text: "0" makes getMoney show a fixed meter text instead of a price, and
     * autoCalculate() treats null or empty as 0.
     */
    @Expose
    @SerializedName("auto_calculate")
    private String autoCalculate;

    @Expose
    @SerializedName("ordering")
    private String ordering;

    @Expose
    @SerializedName("money_value")
    private Integer moneyValue;

    @Expose
    @SerializedName("promo_code")
    private String promoCode;

    @Expose
    @SerializedName("money_promo_value")
    private Integer moneyPromoValue;

    @Expose
    @SerializedName("money_trip")
    private Integer moneyTrip;

    @Expose
    @SerializedName("group_id")
    private Integer groupId;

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

    @Expose
    @SerializedName("note")
    private String note;

    @Expose
    @SerializedName("manual")
    private String manual;

    /**
     * Reads fields in the same order writeToParcel writes them. Any change to one order must be
     * mirrored in the other, or every later field is read from the wrong bytes.
     */
    protected TaxiType(Parcel in) {
        name = in.readString();
        image = in.readString();
        id = in.readString();
        showup = in.readString();
        apiKey = in.readString();
        token = in.readString();
        apiLink = in.readString();
        companyId = in.readString();
        nameEn = in.readString();
        noteEn = in.readString();
        // A presence byte of 0 means the value was null and no int follows. Any other byte is
        // followed by the int, e.g. bytes 1 then 1 restore enableSchedule as 1.
        if (in.readByte() == 0) {
            enableSchedule = null;
        } else {
            enableSchedule = in.readInt();
        }
        imageUrl = in.readString();
        imageCost = in.readString();
        imageIcon = in.readString();
        autoCalculate = in.readString();
        ordering = in.readString();
        if (in.readByte() == 0) {
            moneyValue = null;
        } else {
            moneyValue = in.readInt();
        }
        promoCode = in.readString();
        if (in.readByte() == 0) {
            moneyPromoValue = null;
        } else {
            moneyPromoValue = in.readInt();
        }
        if (in.readByte() == 0) {
            moneyTrip = null;
        } else {
            moneyTrip = in.readInt();
        }
        if (in.readByte() == 0) {
            groupId = null;
        } else {
            groupId = in.readInt();
        }
        groupName = in.readString();
        groupNote = in.readString();
        groupNameEn = in.readString();
        groupNoteEn = in.readString();
        note = in.readString();
        manual = in.readString();
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getToken() {
        return token;
    }

    public String getApiLink() {
        return apiLink;
    }

    /**
     * True for any non-empty token; null and "" both give false.
     */
    public boolean isTotCompany() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * A null or unparsable ordering falls back to Integer.MAX_VALUE, so it compares after every
     * parsed value in an ascending order, e.g. "3" gives 3 while "" gives MAX_VALUE.
     */
    public int getOrdering() {
        try {
            return Integer.parseInt(ordering);
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Null or empty gives 0 without parsing. Any other text is parsed, and non-numeric text throws
     * NumberFormatException.
     */
    public int autoCalculate() {
        return TextUtils.isEmpty(autoCalculate) ? 0 : Integer.parseInt(autoCalculate);
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    /**
     * Picks nameEn when the app language code is "en", otherwise name, e.g. language "vi" returns
     * name even if nameEn is set.
     */
    public String getNameService() {
        return MainApp.get().getCurrentLanguage().getLanguage().equals("en") ? nameEn : name;
    }


    /**
     * Equality rests on the id strings alone; names, prices and all other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        return ((TaxiType) obj).getId().equals(this.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only a stored value of exactly 1 enables scheduling; null, 0 or 2 all give false.
     */
    public boolean getEnableSchedule() {
        return enableSchedule != null && enableSchedule == 1;
    }


    public String getImageCost() {
        return imageCost;
    }

    public static final Creator<TaxiType> CREATOR = new Creator<TaxiType>() {
        @Override
        public TaxiType createFromParcel(Parcel in) {
            return new TaxiType(in);
        }

        @Override
        public TaxiType[] newArray(int size) {
            return new TaxiType[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * Only the string "1" counts as shown; null or "true" give false.
     */
    public boolean isShowUp() {
        return showup != null && showup.equals("1");
    }

    /**
     * Map marker built by updateMarkerIcon. It is not written to the parcel, so a copy rebuilt
     * from a parcel starts with null here.
     */
    BitmapDescriptor bitmapMarker;

    public BitmapDescriptor getBitmapMarker() {
        return bitmapMarker;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    /**
     * Parses the raw text directly, so unlike autoCalculate() a null or empty value throws instead
     * of giving 0.
     */
    public int getAutoCalculate() {
        return Integer.parseInt(autoCalculate);
    }

    public Integer getMoneyValue() {
        return moneyValue;
    }


    public String getPromoCode() {
        return promoCode;
    }

    public boolean isPromoAccepted() {
        return !TextUtils.isEmpty(promoCode);
    }

    public Integer getMoneyTrip() {
        return moneyTrip;
    }

    /**
     * Null maps to -1, so callers always receive a number.
     */
    public Integer getGroupId() {
        return groupId != null ? groupId : -1;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNote() {
        return groupNote;
    }

    public String getGroupNameEn() {
        return groupNameEn;
    }

    public String getGroupNoteEn() {
        return groupNoteEn;
    }

    /**
     * Same language rule as getNameService: noteEn for "en", note otherwise.
     */
    public String getNote() {
        return MainApp.get().getCurrentLanguage().getLanguage().equals("en") ? noteEn : note;
    }

    /**
     * An autoCalculate of "0" returns a fixed meter text instead of a price. Otherwise it returns
     * the amount as text, e.g. 50000 becomes "50000", and a null moneyValue becomes "null".
     */
    public String getMoney() {
        if (autoCalculate != null && autoCalculate.equals("0")) return "Tính theo đồng hồ taxi";
        return String.valueOf(moneyValue);
    }

    /**
     * Does nothing when imageIcon is null, leaving bitmapMarker as it was. The call returns at
     * once: loading runs on the io scheduler and the result reaches bitmapMarker later, so
     * getBitmapMarker may still return null right after this call.
     */
    public void updateMarkerIcon() {
        if (imageIcon == null) return;
        Single.just(imageIcon)
                .subscribeOn(Schedulers.io())
                .map(url -> {
                    // Picasso's get() blocks, which is why it runs inside the io-scheduled map.
                    // NO_CACHE makes the request skip the cache lookup and go to the network.
                    Bitmap loadImage = Picasso.get()
                            .load(url)
                            .error(R.drawable.ic_taxi4)
                            .placeholder(R.drawable.ic_taxi4)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .get();
                    // Converts 48 dp to pixels and rounds by adding 0.5 before truncation. Density
                    // 2.0 gives 96.5, cut to 96, and density 1.5 gives 72.5, cut to 72.
                    int size = (int) (MainApp.get().getResources().getDisplayMetrics().density * 48.0f + 0.5f);
                    // Scales to a size-by-size square with filtering, so an icon that is not
                    // square is stretched to fit.
                    final Bitmap bitmap = Bitmap.createScaledBitmap(loadImage, size, size, true);
                    return BitmapDescriptorFactory.fromBitmap(bitmap);
                })
                .doOnSuccess(bitmapMarker -> this.bitmapMarker = bitmapMarker)
                .subscribe();
    }

    /**
     * The write order is the contract for the parcel constructor. Each nullable Integer gets a 0
     * byte when null, or a 1 byte followed by the int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(id);
        dest.writeString(showup);
        dest.writeString(apiKey);
        dest.writeString(token);
        dest.writeString(apiLink);
        dest.writeString(companyId);
        dest.writeString(nameEn);
        dest.writeString(noteEn);
        if (enableSchedule == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(enableSchedule);
        }
        dest.writeString(imageUrl);
        dest.writeString(imageCost);
        dest.writeString(imageIcon);
        dest.writeString(autoCalculate);
        dest.writeString(ordering);
        if (moneyValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(moneyValue);
        }
        dest.writeString(promoCode);
        if (moneyPromoValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(moneyPromoValue);
        }
        if (moneyTrip == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(moneyTrip);
        }
        if (groupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(groupId);
        }
        dest.writeString(groupName);
        dest.writeString(groupNote);
        dest.writeString(groupNameEn);
        dest.writeString(groupNoteEn);
        dest.writeString(note);
        dest.writeString(manual);
    }
}
