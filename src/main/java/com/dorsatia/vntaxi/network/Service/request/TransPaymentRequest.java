/*
 * Holds a page number and a page size for a paged list, stored without range checks.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class TransPaymentRequest extends BaseRequest {
    private final int page;
    private final int limit;
    public TransPaymentRequest(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

}
