/*
 * Declares card, PIN, tokenization, transaction-history and QR payment calls as RxJava2 streams.
 * Most calls return Observable. checkCardValidForPay and the two confirmation calls return Single,
 * so their subscribers get exactly one success or one error. Thirteen of the eighteen calls take a
 * dedicated request object. The rest pass loose arguments or nothing at all.
 */
package com.dorsatia.vntaxi.network.Service;

import com.dorsatia.vntaxi.network.Service.request.CardInfoRequest;
import com.dorsatia.vntaxi.network.Service.request.CardNumberByTokenRequest;
import com.dorsatia.vntaxi.network.Service.request.ChangeCardPinRequest;
import com.dorsatia.vntaxi.network.Service.request.CheckValidForPayRequest;
import com.dorsatia.vntaxi.network.Service.request.ConfirmPaymentRequest;
import com.dorsatia.vntaxi.network.Service.request.CreateCardPinRequest;
import com.dorsatia.vntaxi.network.Service.request.GetTokenChangePinRequest;
import com.dorsatia.vntaxi.network.Service.request.OTPForChangePINRequest;
import com.dorsatia.vntaxi.network.Service.request.PayByQRScanRequest;
import com.dorsatia.vntaxi.network.Service.request.PaymentTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.request.QrPayScanRequest;
import com.dorsatia.vntaxi.network.Service.request.TokenOtpRequest;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.CardInfoResponse;
import com.dorsatia.vntaxi.network.Service.response.CardNumberByTokenResponse;
import com.dorsatia.vntaxi.network.Service.response.ChangeCardPinResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckCardValidForPayResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckMCCResponse;
import com.dorsatia.vntaxi.network.Service.response.CreateCardPinResponse;
import com.dorsatia.vntaxi.network.Service.response.GetPrimaryResponse;
import com.dorsatia.vntaxi.network.Service.response.GetTokenChangePinResponse;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.OTPForChangePINResponse;
import com.dorsatia.vntaxi.network.Service.response.PayByQRScanResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;
import com.dorsatia.vntaxi.network.Service.response.SetCardAutoResponse;
import com.dorsatia.vntaxi.network.Service.response.TokenOtpResponse;
import com.dorsatia.vntaxi.network.Service.response.TransPaymentResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface PaymentApiService {

    /**
     * Each PIN-change step is its own call with its own request and response type, and this
     * interface does not enforce any order among them.
     */
    Observable<GetTokenChangePinResponse> getTokenChangePin(GetTokenChangePinRequest requestData);

    Observable<OTPForChangePINResponse> getOTPForChangePIN(OTPForChangePINRequest requestData);

    Observable<ChangeCardPinResponse> changeCardPin(ChangeCardPinRequest requestData);

    /**
     * The saveCard flag travels with the MCC string here, just as it does alongside the request
     * object in tokenizationPayment.
     */
    Observable<CheckMCCResponse> checkMCC(String mcc, boolean saveCard);

    /**
     * A Single, unlike the surrounding Observable calls, so the validity check completes after one
     * response.
     */
    Single<CheckCardValidForPayResponse> checkCardValidForPay(CheckValidForPayRequest requestData);

    Observable<TokenOtpResponse> tokenOtp(
            TokenOtpRequest tokenKey
    );

    Observable<CreateCardPinResponse> tokenPin(
            CreateCardPinRequest createCardPinRequest
    );

    Observable<PaymentTokenizationResponse> tokenizationPayment(
            boolean saveCard,
            PaymentTokenizationRequest paymentTokenizationRequest);

    /**
     * listTokenization and getCardDefault take no arguments, so whatever identifies the user has
     * to come from the client that built this service.
     */
    Observable<ListTokenizationResponse> listTokenization();

    Observable<CardInfoResponse> getCardInfo(CardInfoRequest tokenCard);

    Observable<CardNumberByTokenResponse> cardNumberByToken(CardNumberByTokenRequest bankCode);

    Observable<GetPrimaryResponse> getCardDefault();

    /**
     * The page is a plain int, and the interface places no range on it.
     */
    Observable<TransPaymentResponse> listTransPayment(int page);

    /**
     * isActive is sent for the card that bankCode and cardToken identify together, so both values
     * are needed to pick one card.
     */
    Observable<SetCardAutoResponse> setCardAuto(
            String bankCode, String cardToken, boolean isActive
    );

    /**
     * The two QR calls take different request types, so nothing here carries a value from the
     * first response into the second request.
     */
    Observable<QrPayScanResponse> fetchRequestIdByQR(QrPayScanRequest requestData);

    Observable<PayByQRScanResponse> payByScanQRPayment(PayByQRScanRequest requestData);

    /**
     * Accept and reject share ConfirmPaymentRequest, so the same request object can be sent to
     * either one.
     */
    Single<BaseDataResponse> acceptConfirmPay(ConfirmPaymentRequest requestData);
    Single<BaseDataResponse> rejectConfirmPay(ConfirmPaymentRequest requestData);
}
