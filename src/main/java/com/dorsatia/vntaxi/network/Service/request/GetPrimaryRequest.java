/*
 * Adds nothing to BaseRequest; the explicit super() call only runs the default field setup.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class GetPrimaryRequest extends BaseRequest {
    /**
     * 唯一のコンストラクタ.
     *
     */
    public GetPrimaryRequest() {
        super();
    }
}
