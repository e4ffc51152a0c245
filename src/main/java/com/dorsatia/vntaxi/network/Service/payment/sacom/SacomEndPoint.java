/*
 * Retrofit interface with one POST call to sacom/token/link. It sends a BaseRequest as the request
 * body and emits a single GetSacomTokenResponse.
 */
package com.dorsatia.vntaxi.network.Service.payment.sacom;

import com.dorsatia.vntaxi.network.Service.request.BaseRequest;
import com.dorsatia.vntaxi.network.Service.response.GetSacomTokenResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SacomEndPoint {

    /**
     * Api を呼び出す.
     *
     * @param request リクエスト
     * @return レスポンス
     */
    @POST("sacom/token/link")
    Single<GetSacomTokenResponse> getSacomToken(@Body BaseRequest request);

}
