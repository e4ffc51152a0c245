/*
 * Overrides the base province and company with the caller's values, using setCompanyId so that
 * company and company_id both change. It also adds the distance in km as a float, a request type
 * id and a promo code.
 */
package com.dorsatia.vntaxi.network.Service.request;

/**
 * 運賃の計算に必要なリクエストです.
 */
public class FetchPriceRequest extends BaseRequest {

    public float km;
    public String request_type_id;
    public String promo_code;

    public FetchPriceRequest(float km, String request_type_id, String promo_code, String province_id, String companyId) {
        this.province_id = province_id;
        setCompanyId(companyId);
        this.km = km;
        this.request_type_id = request_type_id;
        this.promo_code = promo_code;
    }
}
