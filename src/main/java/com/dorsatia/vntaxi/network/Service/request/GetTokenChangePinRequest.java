/*
 * Built only through two factories, each of which picks a verification route. Card id and card
 * token are sent either way, while the fields of the route not taken stay null.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class GetTokenChangePinRequest extends BaseRequest {
    String req_type;
    String card_id;
    String card_token;
    String token_otp;
    String data_otp;
    String old_card_pin;

    private GetTokenChangePinRequest() {
    }

    public static GetTokenChangePinRequest withOtp(String card_id, String card_token, String token, String code) {
        // otp
        GetTokenChangePinRequest request = new GetTokenChangePinRequest();
        // The OTP route sends req_type "2" with the OTP token in token_otp and the entered code in
        // data_otp.
        request.req_type = "2";
        request.card_id = card_id;
        request.card_token = card_token;
        request.token_otp = token;
        request.data_otp = code;
        return request;
    }

    public static GetTokenChangePinRequest withPinCode(String card_id, String card_token, String card_pin) {
        // pin
        GetTokenChangePinRequest request = new GetTokenChangePinRequest();
        // The PIN route sends req_type "1" with the current PIN in old_card_pin.
        request.req_type = "1";
        request.card_id = card_id;
        request.card_token = card_token;
        request.old_card_pin = card_pin;
        return request;
    }
}
