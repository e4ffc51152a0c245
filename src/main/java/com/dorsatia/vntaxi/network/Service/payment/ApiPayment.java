/*
 * Declares three card payment operations, each taking a request object: setCardPrimary and
 * removeTokenization return RxJava Observables, while checkCardValidForPay returns a Single that
 * emits exactly one response or an error.
 */
package com.dorsatia.vntaxi.network.Service.payment;

import com.dorsatia.vntaxi.network.Service.request.CardPrimaryRequest;
import com.dorsatia.vntaxi.network.Service.request.CheckValidForPayRequest;
import com.dorsatia.vntaxi.network.Service.request.RemoveTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.response.CheckCardValidForPayResponse;
import com.dorsatia.vntaxi.network.Service.response.RemoveTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.SetCardPrimaryResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface ApiPayment {
    Observable<SetCardPrimaryResponse> setCardPrimary(CardPrimaryRequest request);

    Observable<RemoveTokenizationResponse> removeTokenization(RemoveTokenizationRequest request);

    Single<CheckCardValidForPayResponse> checkCardValidForPay(CheckValidForPayRequest request);
}
