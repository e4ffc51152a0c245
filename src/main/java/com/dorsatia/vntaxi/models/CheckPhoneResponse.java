/*
 * Gson mapping of a phone-check reply: phone, token, API URL, error code, client type, result and
 * message. message has no @SerializedName, so Gson matches the JSON key "message" by field name.
 * result keeps its initial 0 when the reply omits it.
 */
package com.dorsatia.vntaxi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPhoneResponse {
    @SerializedName("phone")
    String phone;
    @SerializedName("token")
    String token;
    @SerializedName("API_URL")
    String apiUrl;
    @SerializedName("error")
    int error;

    public int getClientType() {
        return this.clientType;
    }

    @SerializedName("client_type")
    public int clientType;

    public int getResult() {
        return result;
    }

    public int getError() {
        return error;
    }

    @Expose
    @SerializedName("result")
    int result = 0;


    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getMessage() {
        return message;
    }

    String message;
}
