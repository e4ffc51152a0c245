/*
 * Holds the distance in km and a promo code as immutable strings, passed through unchanged.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class PricingRequest extends BaseRequest {
    private final String km;
    private final String promo_code;

    public PricingRequest(String km, String promo_code) {
        this.km = km;
        this.promo_code = promo_code;
    }
}
