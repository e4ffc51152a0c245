/*
 * Response payload for the PIN-change OTP step, mapping the JSON keys token_otp and phone onto
 * Data through Gson's SerializedName.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.google.gson.annotations.SerializedName;

public class OTPForChangePINResponse extends BaseDataResponse<OTPForChangePINResponse.Data> {

    public class Data{
        @SerializedName("token_otp")
        String tokenOtp;
        @SerializedName("phone")
        String phone;

        public String getPhone(){
            return phone;
        }


        public String getTokenOtp() {
            return tokenOtp;
        }
    }
}
