/*
 * Holds profile edits: the full name goes into the inherited fullname field, while email, birthday
 * and the cmnd value (as identity_card) stay local.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class UpdateProfileRequest extends BaseRequest{
    private final String email;
    private final String birthday;
    private final String identity_card;

    public UpdateProfileRequest(String fullname, String email, String birthday, String cmnd) {
        this.fullname = fullname;
        this.email = email;
        this.birthday = birthday;
        this.identity_card = cmnd;
    }
}
