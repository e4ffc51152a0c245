package com.dorsatia.vntaxi.models;

/**
 * From generate_auth: message holds the encrypted key the OTP request is derived from.
 */
public class Token {
    private String message;

    public String getMessage() {
        return message;
    }
}
