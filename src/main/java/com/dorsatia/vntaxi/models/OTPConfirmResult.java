package com.dorsatia.vntaxi.models;

/**
 * From check_otp: result "1" means the code was accepted.
 */
public class OTPConfirmResult {
    private String result;

    public String getResult() {
        return result;
    }
}
