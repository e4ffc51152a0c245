/*
 * Builds a promo list request that holds the service type, with the company id stored through the
 * inherited setter.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class ListPromoRequest extends BaseRequest {
    String service_type;
    public ListPromoRequest(String service, String company_id) {
        service_type = service;
        setCompanyId(company_id);
    }
}
