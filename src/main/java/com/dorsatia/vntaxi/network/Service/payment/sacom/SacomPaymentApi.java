/*
 * Implements SacomPayment by delegating each call to one of two Retrofit proxies built in the
 * constructor. The token call goes to SacomEndPoint, while setting a primary card, removing a
 * tokenization and checking pay validity go to AppPaymentEndPoint. Each raw stream is passed
 * through a BaseApiService wrapper before it is returned, so callers get the wrapped stream rather
 * than the bare Retrofit one.
 */
package com.dorsatia.vntaxi.network.Service.payment.sacom;

import com.dorsatia.vntaxi.network.Service.ServiceGenerator;
import com.dorsatia.vntaxi.network.Service.base.BaseApiService;
import com.dorsatia.vntaxi.network.Service.payment.app.AppPaymentEndPoint;
import com.dorsatia.vntaxi.network.Service.request.BaseRequest;
import com.dorsatia.vntaxi.network.Service.request.CardPrimaryRequest;
import com.dorsatia.vntaxi.network.Service.request.CheckValidForPayRequest;
import com.dorsatia.vntaxi.network.Service.request.RemoveTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.response.CheckCardValidForPayResponse;
import com.dorsatia.vntaxi.network.Service.response.GetSacomTokenResponse;
import com.dorsatia.vntaxi.network.Service.response.RemoveTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.SetCardPrimaryResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

public class SacomPaymentApi extends BaseApiService implements SacomPayment {

    SacomEndPoint apiEndPoint;
    AppPaymentEndPoint apiAppEndPoint;

    /**
     * 唯一のコンストラクタ.
     */
    public SacomPaymentApi() {
        // Both proxies are created once per instance and reused by every call, and both come from
        // the same body-params generator.
        this.apiEndPoint = ServiceGenerator.createServiceBodyParams(SacomEndPoint.class);
        this.apiAppEndPoint = ServiceGenerator.createServiceBodyParams(AppPaymentEndPoint.class);
    }

    @Override
    public Observable<SetCardPrimaryResponse> setCardPrimary(CardPrimaryRequest request) {
        // Observable endpoint results go through wrapApiService.
        return wrapApiService(apiAppEndPoint.setCardPrimary(request));
    }

    @Override
    public Single<GetSacomTokenResponse> getSacomToken(BaseRequest request) {
        // Single endpoint results go through wrapApiServiceSingle instead, matching the stream
        // type each endpoint declares.
        return wrapApiServiceSingle(apiEndPoint.getSacomToken(request));
    }

    @Override
    public Observable<RemoveTokenizationResponse> removeTokenization(RemoveTokenizationRequest request) {
        return wrapApiService(apiAppEndPoint.removeTokenization(request));
    }

    @Override
    public Single<CheckCardValidForPayResponse> checkCardValidForPay(CheckValidForPayRequest request) {
        return wrapApiServiceSingle(apiAppEndPoint.checkCardValidForPay(request));
    }

}
