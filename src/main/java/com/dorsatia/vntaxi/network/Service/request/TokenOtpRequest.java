/*
 * Pairs an OTP value with its data id, both stored unchanged as strings.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class TokenOtpRequest extends BaseRequest {
    String data_otp;
    String data_id;

    public TokenOtpRequest(String data_otp, String data_id) {
        this.data_id = data_id;
        this.data_otp = data_otp;
    }
}
