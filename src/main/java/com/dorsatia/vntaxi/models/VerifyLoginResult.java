/*
 * Holds the reply to a login verification and converts part of it into a UserInfo through getUser.
 */
package com.dorsatia.vntaxi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyLoginResult {
    @Expose
    @SerializedName("fullname")
    String fullname;

    @Expose
    @SerializedName("phone")
    String phone;

    @Expose
    @SerializedName("gender")
    String gender;

    @Expose
    @SerializedName("result")
    String result;

    String type;

    String message;

    String is_tester;

    String company_name;


    String avatar;

    String client_id;

    String token;

    String identify_card;

    public String getMessage() {
        return message;
    }


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFullname() {
        return fullname;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Copies only is_tester, phone, client_id and avatar; fullname, token, gender and the rest
     * stay unset on the new UserInfo. A null is_tester is stored as null, and getIsTester then
     * reports it as "0".
     */
    public UserInfo getUser() {
        UserInfo user = new UserInfo();
        user.setIsTester(is_tester);
        user.setPhone(phone);
        user.setClientId(client_id);
        user.setAvatar(avatar);

        return user;
    }
}
