/*
 * Declares the payment operations the app uses: card tokenization and removal, primary-card
 * selection, OTP and PIN setup and change, QR payment, transaction history and pre-payment checks.
 * Nearly every call is asynchronous and returns an RxJava Observable or Single. getMpassCards and
 * getPinCode answer synchronously, which AppPaymentRepository does from its cache and local
 * preferences.
 */
package com.dorsatia.vntaxi.repo.payment;

import com.dorsatia.vntaxi.network.Service.request.PaymentTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.response.CardInfoResponse;
import com.dorsatia.vntaxi.network.Service.response.ChangeCardPinResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckCardValidForPayResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckMCCResponse;
import com.dorsatia.vntaxi.network.Service.response.CreateCardPinResponse;
import com.dorsatia.vntaxi.network.Service.response.GetTokenChangePinResponse;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.OTPForChangePINResponse;
import com.dorsatia.vntaxi.network.Service.response.PayByQRScanResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;
import com.dorsatia.vntaxi.network.Service.response.TokenOtpResponse;
import com.dorsatia.vntaxi.network.Service.response.TransPaymentResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface PaymentRepository {
    Observable<CheckMCCResponse> checkMCC(String code);

    Observable<Boolean> removeTokenization(ListTokenizationResponse.Card c);

    /**
     * When force is false, an implementation may answer from a cached list instead of the network.
     */
    Observable<ArrayList<ListTokenizationResponse.Card>> listTokenization(boolean force);

    Observable<PaymentTokenizationResponse> tokenizationPayment(boolean hasOtp, PaymentTokenizationRequest request);

    Observable<Boolean> setCardPrimary(ListTokenizationResponse.Card card, boolean isPrimary);

    /**
     * A synchronous read of data already loaded; in AppPaymentRepository it is empty before the
     * first card-list load.
     */
    List<ListTokenizationResponse.Card> getMpassCards();

    Observable<Boolean> fetchCardDefault();

    Observable<String> cardNumberByToken(String token);

    String getPinCode();

    Observable<CheckMCCResponse> resendOTP(String mccCode);

    Observable<TokenOtpResponse> tokenOtp(String mccToken, String otp);

    Observable<CreateCardPinResponse> createCardPin(String mccToken, String pin, String confirmPin);

    /**
     * AppPaymentRepository passes the second and third arguments on as the new PIN and its
     * confirmation.
     */
    Observable<GetTokenChangePinResponse> getTokenChangePinWithPIN(String token, String oldPin, String newPin);

    Observable<GetTokenChangePinResponse> getTokenChangePinWithOTP(String token, String otp, String newPin, String confirmPin);

    Observable<ChangeCardPinResponse> changePin(String token, String oldPin, String newPin, String confirmPin);

    Observable<OTPForChangePINResponse> getOTPForChangePIN(String token);

    Observable<CardInfoResponse> getCardInfo(String token, String cardId);

    Observable<QrPayScanResponse> fetchRequestIdByQR(String qrCode);

    /**
     * AppPaymentRepository treats the first argument as a request id and the last as a PIN.
     */
    Observable<PayByQRScanResponse> payByQR(String qrCode, String token, String otp, String transNote, String currency, String amount);

    Observable<ArrayList<TransPaymentResponse.Data>> listTransPayment(int page);

    /**
     * The only call here that returns a Single rather than an Observable, so it yields exactly one
     * response or an error.
     */
    Single<CheckCardValidForPayResponse> checkValidForPay(ListTokenizationResponse.Card card, String otp, int totalAmount);
}
