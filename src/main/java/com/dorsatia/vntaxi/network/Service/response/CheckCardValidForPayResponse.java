/*
 * Payment-check result built locally. valid sets error to 0, and invalid stores the given code,
 * such as SacomNotValidTaxi or AmountNotEnough, in the error field.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class CheckCardValidForPayResponse extends BaseDataResponse {
    public static final int SacomNotValidTaxi = 1001;
    public static final int AmountNotEnough = 7;

    public static CheckCardValidForPayResponse valid() {
        CheckCardValidForPayResponse checkCardValidForPayResponse = new CheckCardValidForPayResponse();
        checkCardValidForPayResponse.setError(0);
        return checkCardValidForPayResponse;
    }


    /**
     * Both factories leave result at 0, unlike BaseDataResponse.success, so callers must read the
     * outcome from getError.
     */
    public static CheckCardValidForPayResponse invalid(int errorCode) {
        CheckCardValidForPayResponse checkCardValidForPayResponse = new CheckCardValidForPayResponse();
        checkCardValidForPayResponse.setError(errorCode);
        return checkCardValidForPayResponse;
    }


}
