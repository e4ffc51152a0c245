/*
 * Holds the signed-in client's profile and server settings, filled from JSON by Gson and passed
 * between Android components as a Parcelable. The parcel constructor reads the same fields in the
 * same order writeToParcel writes them: first the int result, then sixteen strings. clientDelete
 * is outside the parcel, so a copy rebuilt from a parcel has it null. Several getters replace
 * missing values: getIsTester falls back to "0", getFullname to "", and getEnableFreeCall to
 * false.
 */
package com.dorsatia.vntaxi.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.network.Service.response.AccountDeletion;

public class UserInfo implements Parcelable {
    /**
     * Starts as "" rather than null; getIsTester reads both null and "" as "0".
     */
    public String is_tester = "";
    public String invite_code;
    @SerializedName("client_delete")
    public AccountDeletion clientDelete;
    @SerializedName("result")
    private int result;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("identity_card")
    private String identityCard;
    @SerializedName("gender")
    private String gender;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("token")
    private String token;
    @SerializedName("URL_CLIENT_SOCKET")
    private String socketURL;
    @SerializedName("CACHE_MAP_URL")
    private String cacheMapUrl;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("enable_free_call")
    private String enableFreeCall;
    @SerializedName("VNMAP_KEY")
    private String keyVnMap;

    @SerializedName("VNMAP_URL")
    private String urlVnMap;

    public UserInfo() {

    }

    /**
     * Sets only phone; every other field keeps its default, including is_tester as "".
     */
    public UserInfo(String phone) {
        this.phone = phone;
    }


    public AccountDeletion getAccountDeletion() {
        return clientDelete;
    }

    /**
     * A value such as "1" is returned as is, while null or "" becomes "0".
     */
    public String getIsTester() {
        return !TextUtils.isEmpty(is_tester) ? is_tester : "0";
    }

    /**
     * invite_code and is_tester appear in this sequence at different places than where they are
     * declared. Keep this list in step with writeToParcel, since a parcel carries no field names.
     */
    protected UserInfo(Parcel in) {
        result = in.readInt();
        phone = in.readString();
        email = in.readString();
        fullname = in.readString();
        avatar = in.readString();
        identityCard = in.readString();
        gender = in.readString();
        birthday = in.readString();
        token = in.readString();
        invite_code = in.readString();
        socketURL = in.readString();
        cacheMapUrl = in.readString();
        clientId = in.readString();
        enableFreeCall = in.readString();
        is_tester = in.readString();
        keyVnMap = in.readString();
        urlVnMap = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getClientId() {
        return clientId;
    }

    public String getSocketURL() {
        return socketURL;
    }

    public String getCacheMapUrl() {
        return cacheMapUrl;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getResult() {
        return result;
    }

    public String getKeyVnMap() {
        return keyVnMap;
    }

    public String getUrlVnMap() {
        return urlVnMap;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Null becomes "", so callers can display or compare the name without a null check.
     */
    public String getFullname() {
        return !TextUtils.isEmpty(fullname) ? fullname : "";
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }


    public void setIsTester(String is_tester) {
        this.is_tester = is_tester;
    }


    /**
     * Only the string "1" enables free calls; null, "0" or "true" give false.
     */
    public boolean getEnableFreeCall() {
        return enableFreeCall != null && enableFreeCall.equals("1");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as the parcel constructor, with result as the leading int; clientDelete is not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(fullname);
        dest.writeString(avatar);
        dest.writeString(identityCard);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(token);
        dest.writeString(invite_code);
        dest.writeString(socketURL);
        dest.writeString(cacheMapUrl);
        dest.writeString(clientId);
        dest.writeString(enableFreeCall);
        dest.writeString(is_tester);
        dest.writeString(keyVnMap);
        dest.writeString(urlVnMap);
    }
}
