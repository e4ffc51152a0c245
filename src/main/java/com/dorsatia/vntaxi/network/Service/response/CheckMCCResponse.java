package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the card check; data carries the id and phone the OTP step continues with.
 */
public class CheckMCCResponse extends BaseDataResponse<CheckMCCResponse.Data> {
    public static class Data {
        @SerializedName("data_id")
        String dataId;
        String mobile;

        public String getDataId() {
            return dataId;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
