/*
 * Wraps the payment network services in one process-wide repository that caches the user's
 * tokenized cards and the selected payment method. Many calls turn a response with a non-zero
 * error code into a thrown UnsuccessfulResult or PaymentException, so subscribers see failures on
 * the error path. Calls that change cards (add, remove, set primary, set auto-charge, OTP and PIN
 * setup) start a forced reload of the card list. That reload is the only place the list cache is
 * rebuilt from server data, and it also updates the default method through updatePrimaryCard. The
 * synchronous getters read that cache and return null, an empty list or Cash until it has loaded.
 */
package com.dorsatia.vntaxi.repo.payment;

import android.content.Context;

import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.datamodel.payment.SacomTokenData;
import com.dorsatia.vntaxi.network.Service.exception.UnsuccessfulResult;
import com.dorsatia.vntaxi.network.Service.payment.sacom.SacomPaymentApi;
import com.dorsatia.vntaxi.network.Service.request.BaseRequest;
import com.dorsatia.vntaxi.network.Service.request.CardInfoRequest;
import com.dorsatia.vntaxi.network.Service.request.CardNumberByTokenRequest;
import com.dorsatia.vntaxi.network.Service.request.CardPrimaryRequest;
import com.dorsatia.vntaxi.network.Service.request.ChangeCardPinRequest;
import com.dorsatia.vntaxi.network.Service.request.CheckValidForPayRequest;
import com.dorsatia.vntaxi.network.Service.request.CreateCardPinRequest;
import com.dorsatia.vntaxi.network.Service.request.GetTokenChangePinRequest;
import com.dorsatia.vntaxi.network.Service.request.OTPForChangePINRequest;
import com.dorsatia.vntaxi.network.Service.request.PayByQRScanRequest;
import com.dorsatia.vntaxi.network.Service.request.PaymentTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.request.QrPayScanRequest;
import com.dorsatia.vntaxi.network.Service.request.RemoveTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.request.TokenOtpRequest;
import com.dorsatia.vntaxi.network.Service.response.CardInfoResponse;
import com.dorsatia.vntaxi.network.Service.response.ChangeCardPinResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckCardValidForPayResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckMCCResponse;
import com.dorsatia.vntaxi.network.Service.response.CreateCardPinResponse;
import com.dorsatia.vntaxi.network.Service.response.GetPrimaryResponse;
import com.dorsatia.vntaxi.network.Service.response.GetSacomTokenResponse;
import com.dorsatia.vntaxi.network.Service.response.GetTokenChangePinResponse;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.Card;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.CardStatus;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.Cash;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.MpassCard;
import com.dorsatia.vntaxi.network.Service.response.OTPForChangePINResponse;
import com.dorsatia.vntaxi.network.Service.response.PayByQRScanResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;
import com.dorsatia.vntaxi.network.Service.response.RemoveTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.TokenOtpResponse;
import com.dorsatia.vntaxi.network.Service.response.TransPaymentResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import static com.dorsatia.vntaxi.utils.Utils.arrayEmpty;

public class AppPaymentRepository implements PaymentRepository {
    /**
     * SharedPreferences key that getPinCode reads the stored PIN value from; it is
     * package-visible, so other classes in this package can use the same key.
     */
    static String Pre_PaymentPinCreated = "Pre_PaymentPinCreated";
    /**
     * Created lazily by get() and cleared by dispose(); every caller of get() shares this one
     * instance and its cache.
     */
    private static AppPaymentRepository _instance;
    /**
     * Shared client for most requests; listTokenization() and getSacomToken() create their own
     * service objects instead.
     */
    private final TaxiApiService apiPayment = new TaxiApiService();
    /**
     * Selected payment method; null is reported as Cash by getDefaultMethod. It is overwritten by
     * list reloads that find a primary card, by fetchCardDefault, by onPaymentChange and by
     * removing the primary card.
     */
    private Card mDefaultMethod;
    /**
     * Card list from the last successful reload; null means not loaded yet, while an empty list
     * means loaded with no cards, a difference isEmpty() relies on.
     */
    private ArrayList<Card> mListPaymentMethod;
    /**
     * Holds the background reload started by forceFetchListCard, so that a newer reload can cancel
     * an older one still running.
     */
    private Disposable mFetchListCardDisposable;

    /**
     * Drops the cached cards and selection and discards the singleton, so the next get() builds an
     * instance with an empty cache.
     */
    public static void dispose() {
        if (_instance != null) {
            _instance.clean();
            _instance = null;
        }
    }

    private void clean() {
        mDefaultMethod = null;
        mListPaymentMethod = null;
    }

    /**
     * An unset selection falls back to Cash.get() rather than returning null.
     */
    public Card getDefaultMethod() {
        return mDefaultMethod == null ? Cash.get() : mDefaultMethod;
    }

    /**
     * Creates the instance on the first call and returns that same one until dispose() clears it.
     */
    public static AppPaymentRepository get() {
        if (_instance == null) {
            _instance = new AppPaymentRepository();
        }
        return _instance;
    }

    private AppPaymentRepository() {

    }

    @Override
    public Observable<CheckMCCResponse> checkMCC(String pin) {
        return checkMCC(pin, false);
    }

    /**
     * requestOTP is false for the public checkMCC; resendOTP passes true straight to the service
     * and skips this error mapping and reload.
     */
    private Observable<CheckMCCResponse> checkMCC(String pin, boolean requestOTP) {
        return apiPayment.checkMCC(pin, requestOTP)
                .map(response -> {
                    // A non-zero error becomes an error signal, so the doOnNext below runs only
                    // for successful responses.
                    if (response.getError() != 0) {
                        throw UnsuccessfulResult.error(response.getError(), response.getMessage());
                    }
                    return response;
                })
                .doOnNext(r -> {
                    if (r.getError() == 0) {
                        // Starts a separate forced reload of the card list that the caller's
                        // subscription neither waits for nor cancels.
                        listTokenization(true).subscribe();
                    }
                });
    }

    @Override
    public Observable<Boolean> removeTokenization(Card c) {
        // Read before the request, because the card's primary flag is needed after the card has
        // left the list.
        final boolean primarySelected = c.isPrimary();
        return c.getPaymentApi().removeTokenization(new RemoveTokenizationRequest(c))
                .map(new Function<RemoveTokenizationResponse, Boolean>() {
                    @Override
                    public Boolean apply(RemoveTokenizationResponse response) throws Exception {
                        if (response.getError() != 0) {
                            throw UnsuccessfulResult.error(response.getError(), response.getMessage());
                        }
                        // The stream only ever emits true; failure arrives as the thrown error.
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ok) {
                        if (ok) {
                            // Reloads first, then resets to Cash if the removed card was primary;
                            // a reload that later finds another primary card can overwrite that
                            // Cash selection through updatePrimaryCard.
                            forceFetchListCard();
                            if (primarySelected) {//remove primary
                                onPaymentChange(Cash.get());
                            }
                        }
                    }
                });
    }

    @Override
    public Observable<ArrayList<Card>> listTokenization(boolean forceRefresh) {
        // Serves the cache only when not forced and already loaded. For example,
        // listTokenization(false) after a successful load emits the cached list with no request,
        // while listTokenization(true) always goes to the network.
        return forceRefresh ? listTokenization() : (mListPaymentMethod == null ? listTokenization() : Observable.just(mListPaymentMethod));
    }

    Observable<ArrayList<Card>> listTokenization() {
        return new TaxiApiService().listTokenization()
                .map(response -> {
                    if (response.getError() != 0) {
                        throw UnsuccessfulResult.error(response.getError(), response.getMessage());
                    }
                    // Only the first data entry's cards are used, and this assignment replaces the
                    // whole cache.
                    mListPaymentMethod = response.getData().get(0).getCards();
                    // Runs after the list is replaced, so the default method follows the new
                    // primary flags from the server.
                    updatePrimaryCard();
                    return mListPaymentMethod;
                });
    }

    /**
     * The loop does not stop at the first match, so with two primary cards the later one in list
     * order wins; if no card is primary, the previous selection stays.
     */
    private void updatePrimaryCard() {
        if (mListPaymentMethod != null) {
            for (Card c : mListPaymentMethod) {
                if (c.isPrimary()) {
                    mDefaultMethod = c;
                }
            }
        }
    }

    @Override
    public Observable<PaymentTokenizationResponse> tokenizationPayment(boolean hasPin, PaymentTokenizationRequest request) {
        return apiPayment.tokenizationPayment(hasPin, request)
                .map(response -> {
                    if (response.getError() != 0) {
                        throw UnsuccessfulResult.error(response.getError(), response.getMessage());
                    }
                    // The reload runs as a side effect inside map, after the success check and
                    // before the response is emitted.
                    forceFetchListCard();
                    return response;
                });
    }

    @Override
    public Observable<Boolean> setCardPrimary(final Card card, boolean isPrimary) {

        return card.getPaymentApi()
                .setCardPrimary(new CardPrimaryRequest(card, isPrimary))
                .map(response -> {
                    if (response.getError() != 0) {
                        throw UnsuccessfulResult.error(response.getError(), response.getMessage());
                    }
                    // Result 1 means success; any other result emits false and skips the reload.
                    return response.getResult() == 1;
                })
                .doOnNext(aBoolean -> {
                    if (aBoolean)
                        forceFetchListCard();
                });
    }


    /**
     * Cancels any reload still in progress before starting a new one, so several quick card
     * changes leave only the newest reload running.
     */
    private void forceFetchListCard() {
        if (mFetchListCardDisposable != null && !mFetchListCardDisposable.isDisposed())
            mFetchListCardDisposable.dispose();
        mFetchListCardDisposable =
                listTokenization(true).subscribe();
    }

    /**
     * Not part of PaymentRepository; it handles result codes the same way as setCardPrimary,
     * emitting true only for result 1, which also triggers a reload.
     */
    public Observable<Boolean> setCardAutoCharge(String cardId, String token, boolean auto) {
        return apiPayment.setCardAuto(cardId, token, auto)
                .map(response -> {
                    if (response.getError() != 0) {
                        throw UnsuccessfulResult.error(response.getError(), response.getMessage());
                    }
                    return response.getResult() == 1;
                })
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        forceFetchListCard();
                    }
                });
    }

    @Override
    public Observable<ArrayList<TransPaymentResponse.Data>> listTransPayment(int page) {

        return apiPayment.listTransPayment(page)
                .map(response -> {
                    if (response.getError() != 0) {
                        throw UnsuccessfulResult.error(response.getError(), response.getMessage());
                    }
                    return response.getData();
                });
    }

    @Override
    public Observable<String> cardNumberByToken(String token) {
        return apiPayment.cardNumberByToken(new CardNumberByTokenRequest(token))
                .map(response -> {
                    if (response.getError() != 0) {
                        throw new UnsuccessfulResult(response.getError(), response.getMessage());
                    }
                    // Only the card number field of the response data is emitted.
                    return response.getData().getCardNumber();
                });
    }

    @Override
    public String getPinCode() {
        // Reads the private preferences file "Pref_Payment" and falls back to an empty string when
        // the key was never written.
        return MainApp.get().getSharedPreferences("Pref_Payment", Context.MODE_PRIVATE).getString(Pre_PaymentPinCreated, "");
    }

    @Override
    public Observable<CheckMCCResponse> resendOTP(String mccCode) {
        // Unlike checkMCC(String), this neither maps non-zero errors to exceptions nor reloads the
        // card list, so callers must inspect the response themselves.
        return apiPayment.checkMCC(mccCode, true);
    }

    @Override
    public Observable<TokenOtpResponse> tokenOtp(String token, String otp) {
        // The response's error code is not checked; any response that arrives triggers a forced
        // reload.
        return apiPayment.tokenOtp(new TokenOtpRequest(token, otp))
                .flatMap(new Function<TokenOtpResponse, ObservableSource<TokenOtpResponse>>() {
                    @Override
                    public ObservableSource<TokenOtpResponse> apply(TokenOtpResponse tokenOtpResponse) throws Exception {
                        // Emits the original response only after the reload finishes and the cache
                        // is updated; a failed reload fails the whole call.
                        return listTokenization(true).map(new Function<ArrayList<Card>, TokenOtpResponse>() {
                            @Override
                            public TokenOtpResponse apply(ArrayList<Card> cards) throws Exception {
                                return tokenOtpResponse;
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<CreateCardPinResponse> createCardPin(String token, String pin, String confirmPin) {
        // Same pattern as tokenOtp: the PIN response is held back until a forced card-list reload
        // completes, so screens that read the cache afterwards see the new state.
        return apiPayment.tokenPin(new CreateCardPinRequest(token, pin, confirmPin))
                .flatMap(new Function<CreateCardPinResponse, ObservableSource<CreateCardPinResponse>>() {
                    @Override
                    public ObservableSource<CreateCardPinResponse> apply(CreateCardPinResponse tokenOtpResponse) throws Exception {
                        return listTokenization(true).map(new Function<ArrayList<Card>, CreateCardPinResponse>() {
                            @Override
                            public CreateCardPinResponse apply(ArrayList<Card> cards) throws Exception {
                                return tokenOtpResponse;
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<GetTokenChangePinResponse> getTokenChangePinWithOTP(String token, String otp, String new_pin, String confirm_pin) {
        // This and the PIN-change and card-info calls below forward straight to the service, with
        // no error mapping and no cache change.
        return apiPayment.getTokenChangePin(GetTokenChangePinRequest.withOtp(token, otp, new_pin, confirm_pin));
    }

    @Override
    public Observable<ChangeCardPinResponse> changePin(String temporary_token, String old_pin, String new_pin, String confirm_pin) {
        return apiPayment.changeCardPin(new ChangeCardPinRequest(temporary_token, old_pin, new_pin, confirm_pin));
    }

    @Override
    public Observable<OTPForChangePINResponse> getOTPForChangePIN(String token) {
        return apiPayment.getOTPForChangePIN(new OTPForChangePINRequest(token));
    }

    @Override
    public Observable<CardInfoResponse> getCardInfo(String token, String cardId) {
        return apiPayment.getCardInfo(new CardInfoRequest(token, cardId));
    }

    @Override
    public Observable<QrPayScanResponse> fetchRequestIdByQR(String qrCode) {
        QrPayScanRequest request = new QrPayScanRequest(qrCode);
        return apiPayment.fetchRequestIdByQR(request);
    }

    @Override
    public Observable<PayByQRScanResponse> payByQR(String requestId, String token, String otp, String transNote, String currency, String pin) {
        // The constructor takes pin before currency and transNote, an order that differs from this
        // method's parameter order.
        PayByQRScanRequest request = new PayByQRScanRequest(requestId, token, otp, pin, currency, transNote);
        return apiPayment.payByScanQRPayment(request)
                .map(new Function<PayByQRScanResponse, PayByQRScanResponse>() {
                    @Override
                    public PayByQRScanResponse apply(PayByQRScanResponse response) throws Exception {
                        // Throws PaymentException rather than UnsuccessfulResult, so callers can
                        // react to the subclass chosen from the error code.
                        if (response.getError() != 0) throw PaymentException.of(response.getError(), response.getMessage());
                        return response;
                    }
                });
    }

    @Override
    public Single<CheckCardValidForPayResponse> checkValidForPay(Card card, String pin, int totalAmount) {
        // Returns a Single, and the response passes through as is with no error mapping.
        return apiPayment.checkCardValidForPay(new CheckValidForPayRequest(card, pin, totalAmount));
    }

    @Override
    public ArrayList<Card> getMpassCards() {
        // Each call returns a new list, empty when the cache is not loaded, so callers can change
        // the list without touching the cache.
        ArrayList<Card> temp = new ArrayList<>();
        if (mListPaymentMethod == null) return temp;
        for (Card c : mListPaymentMethod) {
            if (c instanceof MpassCard) {
                temp.add(c);
            }
        }
        return temp;
    }

    @Override
    public Observable<Boolean> fetchCardDefault() {
        return apiPayment.getCardDefault()
                .doOnNext(new Consumer<GetPrimaryResponse>() {
                    @Override
                    public void accept(GetPrimaryResponse response) {
                        // Empty data clears the selection, so getDefaultMethod then reports Cash.
                        mDefaultMethod = arrayEmpty(response.getData()) ? null : response.getData().get(0).getCard();
                    }
                })
                .map(new Function<GetPrimaryResponse, Boolean>() {
                    @Override
                    public Boolean apply(GetPrimaryResponse response) {
                        // True when there is data or the error code is 0: empty data with error 0
                        // gives true, empty data with error 5 gives false, and non-empty data with
                        // error 5 gives true. No exception is thrown for errors.
                        return !arrayEmpty(response.getData()) || response.getError() == 0;
                    }
                });
    }

    @Override
    public Observable<GetTokenChangePinResponse> getTokenChangePinWithPIN(String token, String new_pin, String confirm_pin) {
        return apiPayment.getTokenChangePin(GetTokenChangePinRequest.withPinCode(token, new_pin, confirm_pin));
    }

    public boolean isEmpty() {
        // False while the list is not loaded; true only for a loaded, empty list.
        return mListPaymentMethod != null && mListPaymentMethod.size() == 0;
    }

    /**
     * Unlike updatePrimaryCard, this skips cards whose status is not NORMAL and returns the first
     * primary card; it returns null when nothing qualifies or the list is not loaded.
     */
    public Card getPrimaryCard() {
        if (mListPaymentMethod == null) return null;
        // Built on Observable.just, so blockingGet returns at once on the calling thread.
        List<Card> list = Observable.just(mListPaymentMethod)
                .flatMapIterable(new Function<ArrayList<Card>, Iterable<Card>>() {
                    @Override
                    public Iterable<Card> apply(ArrayList<Card> cards) throws Exception {
                        return cards;
                    }
                })
                .filter(new Predicate<Card>() {
                    @Override
                    public boolean test(Card card) {
                        return card.getCardStatus() == CardStatus.NORMAL;
                    }
                })
                .toList()
                .blockingGet();
        if (arrayEmpty(list)) {
            return null;
        } else {
            for (Card c : list) {
                if (c.isPrimary()) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * A null card resets the selection to Cash instead of leaving it null.
     */
    public void onPaymentChange(Card c) {
        if (c == null) {
            mDefaultMethod = Cash.get();
        } else {
            mDefaultMethod = c;
        }
    }

    /**
     * Falls back to the first NORMAL card in list order. Returns null when the list is unloaded or
     * empty. If cards exist but none is NORMAL, it also returns null.
     */
    public Card getPrimaryCardOrFist() {
        Card c = getPrimaryCard();
        if (c != null) return c;
        return arrayEmpty(mListPaymentMethod) ? null : Observable.just(mListPaymentMethod)
                .flatMapIterable(new Function<ArrayList<Card>, Iterable<Card>>() {
                    @Override
                    public Iterable<Card> apply(ArrayList<Card> cards) throws Exception {
                        return cards;
                    }
                })
                .filter(new Predicate<Card>() {
                    @Override
                    public boolean test(Card card) {
                        return card.getCardStatus() == CardStatus.NORMAL;
                    }
                })
                .firstElement()
                .blockingGet();
    }

    /**
     * Matches both the id and the exact runtime class name, so a card of a subclass of type does
     * not match; returns null when the list is not loaded or nothing matches.
     */
    public Card getCardById(String cardId, Class<? extends Card> type) {
        if (mListPaymentMethod == null) return null;
        for (Card card : mListPaymentMethod) {
            if (card.getCardId().equals(cardId) && card.getClass().getName().equals(type.getName())) {
                return card;
            }
        }
        return null;
    }

    /**
     * Not part of PaymentRepository; it uses its own SacomPaymentApi rather than the shared
     * client.
     */
    public Single<SacomTokenData> getSacomToken() {
        BaseRequest request = new BaseRequest();
        return new SacomPaymentApi().getSacomToken(request)
                .map(new Function<GetSacomTokenResponse, SacomTokenData>() {
                    @Override
                    public SacomTokenData apply(GetSacomTokenResponse response) throws Exception {
                        // Fails on error 1 or on empty data; other error codes that come with data
                        // still emit the first item, so error 2 with one entry emits that entry.
                        if (response.getError() == 1 || arrayEmpty(response.getData())) {
                            throw new UnsuccessfulResult(response.getError(), response.getMessage());
                        }
                        return response.getData().get(0);
                    }
                });
    }
}
