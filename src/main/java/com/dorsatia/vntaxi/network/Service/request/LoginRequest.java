/*
 * Pairs the phone, stored through the inherited setter, with the pin, which is kept in the
 * password field.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class LoginRequest extends BaseRequest {
    String password;
    public LoginRequest(String phone, String pin) {
        setClientPhone(phone);
        password = pin;
    }
}
