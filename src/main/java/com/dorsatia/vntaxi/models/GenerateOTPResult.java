package com.dorsatia.vntaxi.models;

/**
 * From generate_otp: message is the text shown to the user about the code sent.
 */
public class GenerateOTPResult {
    private String message;

    public String getMessage() {
        return message;
    }
}
