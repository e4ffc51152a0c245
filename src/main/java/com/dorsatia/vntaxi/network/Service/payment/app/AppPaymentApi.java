/*
 * Implements the payment operations by forwarding each request to a Retrofit endpoint interface
 * and passing the returned stream through BaseApiService's wrappers: wrapApiService for the two
 * Observables and wrapApiServiceSingle for the Single. The endpoint proxy is obtained once in the
 * constructor and reused for every call on this instance.
 */
package com.dorsatia.vntaxi.network.Service.payment.app;

import com.dorsatia.vntaxi.network.Service.ServiceGenerator;
import com.dorsatia.vntaxi.network.Service.base.BaseApiService;
import com.dorsatia.vntaxi.network.Service.request.CardPrimaryRequest;
import com.dorsatia.vntaxi.network.Service.request.CheckValidForPayRequest;
import com.dorsatia.vntaxi.network.Service.request.RemoveTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.response.CheckCardValidForPayResponse;
import com.dorsatia.vntaxi.network.Service.response.RemoveTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.SetCardPrimaryResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

public class AppPaymentApi extends BaseApiService implements AppPayment {
    AppPaymentEndPoint apiEndPoint;

    public AppPaymentApi() {
        // Obtained through createServiceBodyParams, so every call goes out through the client that
        // factory configures.
        apiEndPoint = ServiceGenerator.createServiceBodyParams(AppPaymentEndPoint.class);

    }

    @Override
    public Observable<SetCardPrimaryResponse> setCardPrimary(CardPrimaryRequest request) {
        return wrapApiService(apiEndPoint.setCardPrimary(request));
    }


    @Override
    public Observable<RemoveTokenizationResponse> removeTokenization(RemoveTokenizationRequest request) {
        return wrapApiService(apiEndPoint.removeTokenization(request));
    }

    @Override
    public Single<CheckCardValidForPayResponse> checkCardValidForPay(CheckValidForPayRequest request) {
        // The Single result needs the separate Single wrapper, since wrapApiService is applied
        // here only to Observables.
        return wrapApiServiceSingle(apiEndPoint.checkCardValidForPay(request));
    }
}
