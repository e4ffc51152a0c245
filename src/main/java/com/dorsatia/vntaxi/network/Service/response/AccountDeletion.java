/*
 * Holds two server timestamps for an account deletion, read from snake_case JSON keys. Each getter
 * passes its raw value through Utils.formatDate instead of returning it unchanged.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.utils.Utils;

public class AccountDeletion{
    @SerializedName("client_deleted_at")
    String clientDeletedAt;

    public String getClientRequestAt() {
        return Utils.formatDate(clientRequestAt);
    }

    @SerializedName("client_request_at")
    String clientRequestAt;

    public String getClientDeletedAt() {
        return Utils.formatDate(clientDeletedAt);
    }
}
