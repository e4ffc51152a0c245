/*
 * Declares the token call on top of the ApiPayment contract. SacomPaymentApi implements it by
 * forwarding to SacomEndPoint, so callers can depend on this interface instead of the Retrofit
 * one.
 */
package com.dorsatia.vntaxi.network.Service.payment.sacom;

import com.dorsatia.vntaxi.network.Service.payment.ApiPayment;
import com.dorsatia.vntaxi.network.Service.request.BaseRequest;
import com.dorsatia.vntaxi.network.Service.response.GetSacomTokenResponse;

import io.reactivex.Single;

public interface SacomPayment extends ApiPayment {

    /**
     * Api を呼び出す.
     *
     * @param request リクエスト
     * @return レスポンス
     */
    Single<GetSacomTokenResponse> getSacomToken(BaseRequest request);


}
