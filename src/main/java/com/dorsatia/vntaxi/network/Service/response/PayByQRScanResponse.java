/*
 * Response type for paying by QR scan, whose Data payload declares no fields.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class PayByQRScanResponse extends BaseDataResponse<PayByQRScanResponse.Data> {
    public class Data {
    }
}
