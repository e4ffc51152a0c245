/*
 * Response whose data is a list of entries, each wrapping an AccountDeletion read from the
 * client_delete key. That object's getters format its timestamps.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeletingAccountResponse extends BaseDataResponse<ArrayList<DeletingAccountResponse.Data>> {
    public class Data{
        public AccountDeletion getClientDelete() {
            return client_delete;
        }

        @SerializedName("client_delete")
        AccountDeletion client_delete;
    }
}
