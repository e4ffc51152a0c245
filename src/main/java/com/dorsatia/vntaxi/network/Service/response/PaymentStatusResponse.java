/*
 * Response whose Data exposes the integer payment_status, which Gson fills from the matching field
 * name.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class PaymentStatusResponse extends BaseDataResponse<PaymentStatusResponse.Data> {

    public class Data {
        int payment_status;

        public int getPaymentStatus() {
            return payment_status;
        }

    }
}
