/*
 * Base request whose province_id is replaced by the caller's value instead of the app's current
 * province.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class AppConfigurationRequest extends BaseRequest {

    public AppConfigurationRequest(String provinceId) {
        this.province_id = provinceId;
    }
}
