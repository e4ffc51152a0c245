/*
 * Builds a card token payment through two factories that share one private constructor for the
 * amount, the UTF-8 URL-encoded card token and the card id. Each factory then sets one identifier,
 * request_id for an in-trip payment or qr_driver for a QR scan, and leaves the other null.
 */
package com.dorsatia.vntaxi.network.Service.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PaymentTokenizationRequest extends BaseRequest {
    String card_token;
    String card_id;
    String amount;
    String request_id; // chi truyen 1 trong 2
    String qr_driver;

    /**
     * Private, so every instance comes from a factory that sets just one of request_id or
     * qr_driver; card_token must be non-null for URLEncoder.encode.
     */
    private PaymentTokenizationRequest(String amount, String card_token, String card_id) {
        this.amount = amount;
        try {
            this.card_token = URLEncoder.encode(card_token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace(); }
        this.card_id = card_id;
    }

    public static PaymentTokenizationRequest inTripWithRequestId(String request_id, String amount, String card_token, String card_id){
        PaymentTokenizationRequest res = new PaymentTokenizationRequest( amount,  card_token,  card_id);
        res.request_id = request_id;
        return res;
    }

    public static PaymentTokenizationRequest qrCodeScan(String qr_driver, String amount, String card_token, String card_id){
        PaymentTokenizationRequest res = new PaymentTokenizationRequest( amount,  card_token,  card_id);
        res.qr_driver = qr_driver;
        return res;
    }
}
