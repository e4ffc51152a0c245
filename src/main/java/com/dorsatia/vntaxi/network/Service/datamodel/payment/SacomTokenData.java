/*
 * Holds one url string that this class exposes only through getUrl.
 */
package com.dorsatia.vntaxi.network.Service.datamodel.payment;

public class SacomTokenData {
    String url;

    public String getUrl() {
        return url;
    }
}
