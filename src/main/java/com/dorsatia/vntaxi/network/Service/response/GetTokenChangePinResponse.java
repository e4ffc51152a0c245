/*
 * Wraps a payload holding a single token string, read through Data.getToken. The token may be null
 * when absent.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class GetTokenChangePinResponse extends BaseDataResponse<GetTokenChangePinResponse.Data> {
    public class Data {
        String token;

        public String getToken() {
            return token;
        }
    }
}
