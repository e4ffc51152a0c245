/*
 * Bundles the QR data, system, transaction and request ids, the pin and the card token, and stores
 * each as given except the card token, which is URL-encoded as UTF-8.
 */
package com.dorsatia.vntaxi.network.Service.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayByQRScanRequest extends BaseRequest {
    String system_id;
    String trans_id;
    String card_pin;
    String request_id;
    String data_qr;
    String card_token;

    public PayByQRScanRequest(String qrData, String system_id, String trans_id, String card_pin,
                              String request_id, String card_token) {
        this.system_id = system_id;
        this.trans_id = trans_id;
        this.card_pin = card_pin;
        this.request_id = request_id;
        this.data_qr = qrData;
        try {
            // card_token must not be null, because URLEncoder.encode throws on null; every Java
            // platform supports UTF-8, so the catch is not expected to run, and if it did
            // card_token would stay null.
            this.card_token = URLEncoder.encode(card_token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace(); }
    }
}
