/*
 * Maps a numeric method id: 13 gives MCC, 1 or below gives CASH, and anything else gives MPASS.
 */
package com.dorsatia.vntaxi.models.objects;

public enum PaymentMethodType {

    CASH, MPASS, MCC;

    public static PaymentMethodType typeOfId(int type) {
        if (type == 13) return MCC;
        else if (type <= 1) return CASH;
        return MPASS;
    }
}
