/*
 * Request for checking a promo code against a service type. The company id goes through the
 * inherited setCompanyId rather than a field here.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.network.Service.request.BaseRequest;

public class CheckPromoRequest extends BaseRequest {

    public String promo_code;
    public String service_type;


    public CheckPromoRequest(String promoCode, String serviceType, String companyId) {
        promo_code = promoCode;
        service_type = serviceType;
        setCompanyId(companyId);
    }

}
