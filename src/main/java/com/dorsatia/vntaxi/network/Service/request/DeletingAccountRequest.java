/*
 * Sends the account password hashed with Encode.md5 under the Gson key password_hash. The
 * constructor hashes its argument, so callers pass the unhashed value.
 */
package com.dorsatia.vntaxi.network.Service.request;

import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.utils.Encode;

public class DeletingAccountRequest extends BaseRequest {

    @SerializedName("password_hash")
    String passwordHash;

    public DeletingAccountRequest(String passwordHash) {
        this.passwordHash = Encode.md5(passwordHash);
    }
}
