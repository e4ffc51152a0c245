/*
 * Defines two constant strings named as keys for a base URL and a cached map URL.
 */
package com.dorsatia.vntaxi.utils.preference;

public class DomainConstant {
    public static final String KEY_BASE_URL = "domain.KEY_BASE_URL";
    public static final String CACHE_MAP_URL = "CACHE_MAP_URL";
}
