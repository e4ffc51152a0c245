/*
 * Retrofit declarations for three POST calls whose paths lack a leading slash, so they resolve
 * relative to the base URL's path. Each request object becomes the body through @Body, serialized
 * by the Retrofit instance's converter. Two calls return Observables and one a Single.
 */
package com.dorsatia.vntaxi.network.Service.payment.app;

import com.dorsatia.vntaxi.network.Service.request.CardPrimaryRequest;
import com.dorsatia.vntaxi.network.Service.request.CheckValidForPayRequest;
import com.dorsatia.vntaxi.network.Service.request.RemoveTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.response.CheckCardValidForPayResponse;
import com.dorsatia.vntaxi.network.Service.response.RemoveTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.SetCardPrimaryResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppPaymentEndPoint {


    @POST("taxi/client-remove-card")
    Observable<RemoveTokenizationResponse> removeTokenization(@Body RemoveTokenizationRequest request);


    @POST("taxi/client-card/default")
    Observable<SetCardPrimaryResponse> setCardPrimary(@Body CardPrimaryRequest request);

    @POST("taxi/check-card")
    Single<CheckCardValidForPayResponse> checkCardValidForPay(@Body CheckValidForPayRequest request);
}
