/*
 * Holds the lock_app flag and stores the province id through the inherited setter, converted to
 * text, so 79 becomes "79".
 */
package com.dorsatia.vntaxi.network.Service.request;

public class LockedAppContentRequest extends BaseRequest {
    private final int lock_app;
    public LockedAppContentRequest( int provinceId, int locked) {
        lock_app = locked;
        setProvinceId(String.valueOf(provinceId));
    }
}
