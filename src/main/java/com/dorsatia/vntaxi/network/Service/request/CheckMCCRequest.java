/*
 * Sends a card number with resend_otp as the string "1" or "0". The constructor always overwrites
 * the "0" initializer.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class CheckMCCRequest extends BaseRequest {
    private final String card_number;
    private String resend_otp = "0";

    public CheckMCCRequest(String card_number, boolean resend_otp) {
        this.card_number = card_number;
        this.resend_otp = resend_otp ? "1" : "0";
    }
}
