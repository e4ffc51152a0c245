/*
 * Runs the default base setup, then replaces all three phone fields with the number being checked.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class CheckPhoneRequest extends BaseRequest {

    public CheckPhoneRequest(String phone) {
        super.setClientPhone(phone);
    }

}
