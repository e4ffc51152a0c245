/*
 * Wraps the scanned QR data string as data_qr for the request.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class QrPayScanRequest extends BaseRequest {
    String data_qr;
    public QrPayScanRequest(String qrData) {
        data_qr = qrData;
    }
}
