/*
 * Sends booking, trip, promo, history and payment requests to a second taxi backend through
 * service interfaces built by ServiceGenerator. Each call comes back as an RxJava Observable that
 * does its network work on the io scheduler and delivers on the Android main thread. Most methods
 * share one piece of state, the ToTAuthData held by App. When it is absent, they first call
 * getTotAuth, store the returned auth data in App, and build the service from its link, key and
 * token. The history methods always fetch fresh auth, while fetchPrice, widgetBooking and
 * getCarAround take credentials from the caller.
 */
package com.dorsatia.vntaxi.network.Service.tot;

import android.text.TextUtils;
import android.util.Log;

import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.models.Driver;
import com.dorsatia.vntaxi.models.Estimate;
import com.dorsatia.vntaxi.models.ResponseData;
import com.dorsatia.vntaxi.models.ResponseHistoryTrip;
import com.dorsatia.vntaxi.models.history.HistoryDetailsModal;
import com.dorsatia.vntaxi.network.Service.ApiBookingService;
import com.dorsatia.vntaxi.network.Service.ServiceGenerator;
import com.dorsatia.vntaxi.network.Service.TaxiService;
import com.dorsatia.vntaxi.network.Service.exception.ApiDataException;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.request.AroundTaxiFoundRequest;
import com.dorsatia.vntaxi.network.Service.request.BaseRequest;
import com.dorsatia.vntaxi.network.Service.request.CancelTripRequest;
import com.dorsatia.vntaxi.network.Service.request.CompletedTripRequest;
import com.dorsatia.vntaxi.network.Service.request.DetailOfTripRequest;
import com.dorsatia.vntaxi.network.Service.request.DriverVaccineRequest;
import com.dorsatia.vntaxi.network.Service.request.EContractRequest;
import com.dorsatia.vntaxi.network.Service.request.FetchPriceRequest;
import com.dorsatia.vntaxi.network.Service.request.ListPromoRequest;
import com.dorsatia.vntaxi.network.Service.request.PaymentStatusRequest;
import com.dorsatia.vntaxi.network.Service.request.RatingDriverRequest;
import com.dorsatia.vntaxi.network.Service.request.WidgetBookingRequest;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckPromoRequest;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.DriverFoundData;
import com.dorsatia.vntaxi.network.Service.response.DriverVaccineResponse;
import com.dorsatia.vntaxi.network.Service.response.EContractResponse;
import com.dorsatia.vntaxi.network.Service.response.FareResponse;
import com.dorsatia.vntaxi.network.Service.response.ListServiceResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentStatusResponse;
import com.dorsatia.vntaxi.network.Service.response.StateOfTripData;
import com.dorsatia.vntaxi.network.Service.response.TermOfEContractResponse;
import com.dorsatia.vntaxi.network.Service.response.ToTAuthData;
import com.dorsatia.vntaxi.network.Service.response.TotBookingData;
import com.dorsatia.vntaxi.utils.Utils;
import com.dorsatia.vntaxi.utils.parsing.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both OtherApiService and ApiBookingService, so callers of either interface reach this
 * one set of methods and share the same auth cached in App.
 */
public class TotApiRepository implements OtherApiService, ApiBookingService {
    /**
     * Log tag; within this class only getCarAround writes with it.
     */
    private String TAG = "ApiService";

    /**
     * Created during class initialization, so instance() never returns null and needs no locking.
     */
    private static TotApiRepository _instance = new TotApiRepository();

    public static TotApiRepository instance() {
        return _instance;
    }

    /**
     * Estimates a fare. With a non-empty promo code it first calls checkPromoValid. An error value
     * of 0 sends the code on to bookingFare, and any other value makes the estimate go ahead with
     * an empty promo code. For example, a code answered with error 1 still yields a fare, computed
     * as if no code were given, and the rejection itself is not passed to the subscriber.
     */
    @Override
    public Observable<ResponseData<Estimate>> fetchPrice(String apiLink, String apiKey, String bearer, FetchPriceRequest fetchPriceRequest) {
        // Built before the promo check, so the promo path, the fallback path and the no-promo path
        // all use the caller's apiLink, apiKey and bearer.
        OtherService service = ServiceGenerator.createService(apiLink, apiKey, bearer, OtherService.class);
        // TextUtils.isEmpty treats null and "" alike, so both skip the promo check entirely.
        if (!TextUtils.isEmpty(fetchPriceRequest.promo_code)) {
            // checkPromoValid may fetch and cache auth in App if none is cached, but only for the
            // validity request; the fare request below still uses the caller's credentials.
            return checkPromoValid(fetchPriceRequest.promo_code, fetchPriceRequest.request_type_id)
                    .flatMap(response -> {
                        // Only an exact 0 counts as accepted; every other error value falls
                        // through to the estimate without the code.
                        if (response.getError() == 0) {
                            return service.bookingFare(fetchPriceRequest.km,
                                    fetchPriceRequest.request_type_id,
                                    fetchPriceRequest.province_id, fetchPriceRequest.company, fetchPriceRequest.promo_code
                            ).map(rs -> {
                                // The response is turned back into text with toString and
                                // re-parsed as FareResponse. Its data is then cast to Estimate and
                                // added as the single item of the returned list.
                                ResponseData<Estimate> responseData = new ResponseData();
                                try {
                                    FareResponse fareResponse = JsonUtils.parsingObject(rs.toString(), FareResponse.class);
                                    responseData.getData().add((Estimate) fareResponse.getData());
                                    return responseData;
                                } catch (Exception e) {
                                    // Any parse or cast failure becomes an error on the stream
                                    // rather than an empty result.
                                    throw new Exception("Can't not estimate");
                                }
                            }).onErrorReturn(it -> {
                                // onErrorReturn rethrows here instead of supplying a value. Every
                                // failure, from the network call or from the parse step above,
                                // therefore reaches the subscriber as a plain Exception with no
                                // message.
                                throw new Exception();
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                        // invalid promo code: estimate without it
                        return service.bookingFare(fetchPriceRequest.km,
                                fetchPriceRequest.request_type_id,
                                fetchPriceRequest.province_id, fetchPriceRequest.company, ""
                        ).map(rs -> {
                            // Same parsing as the promo path. The only difference is the empty
                            // promo code sent to bookingFare.
                            ResponseData<Estimate> responseData = new ResponseData();
                            try {
                                FareResponse fareResponse = JsonUtils.parsingObject(rs.toString(), FareResponse.class);
                                responseData.getData().add((Estimate) fareResponse.getData());
                                return responseData;
                            } catch (Exception e) {
                                throw new Exception("Can't not estimate");
                            }
                        }).onErrorReturn(it -> {
                            throw new Exception();
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else
            return service.bookingFare(fetchPriceRequest.km,
                    fetchPriceRequest.request_type_id,
                    fetchPriceRequest.province_id, fetchPriceRequest.company, fetchPriceRequest.promo_code
            ).map(rs -> {
                // Reached when the promo code is null or empty, so no promo validity request is
                // made. bookingFare receives promo_code exactly as it was passed.
                ResponseData<Estimate> responseData = new ResponseData();
                try {
                    FareResponse fareResponse = JsonUtils.parsingObject(rs.toString(), FareResponse.class);
                    responseData.getData().add((Estimate) fareResponse.getData());
                    return responseData;
                } catch (Exception e) {
                    throw new Exception("Can't not estimate");
                }
            }).onErrorReturn(it -> {
                throw new Exception();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the caller's credentials with the post service factory. companyId is written into the
     * caller's bookingRequest before sending, so the object passed in is changed.
     */
    @Override
    public Observable<BaseDataResponse<TotBookingData>> widgetBooking(String apiLink, String apiKey, String bearer, String companyId, WidgetBookingRequest bookingRequest) {

        OtherService service = ServiceGenerator.createTotPostService(apiLink, apiKey, bearer, OtherService.class);
        bookingRequest.setCompanyId(companyId);
        return service.widgetBooking(bookingRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * onErrorReturn with BaseDataResponse::error turns a failure into a response value and
     * completes the stream. Subscribers therefore receive an envelope and onError is not called
     * for request failures.
     */
    @Override
    public Observable<BaseDataResponse<List<Driver>>> getCarAround(String apiLink, String apiKey, String bearer, String lat, String lng, String radius, String serviceId) {
        Log.d(TAG, "getCarAround");
        // Unlike most methods here, this one uses the caller's credentials and never touches the
        // auth cached in App.
        return ServiceGenerator.createService(apiLink, apiKey, bearer, OtherService.class).
                getCarAround(lat, lng, radius, serviceId)
                .onErrorReturn(BaseDataResponse::error).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Ignores any cached auth and requests a new token on every call. It then overwrites App's
     * ToTAuthData before querying, and both date arguments are passed through unchanged.
     */
    @Override
    public Observable<ResponseHistoryTrip> fetchHistory(String lastModifiedDate, String nextDate) {
        return getTotAuth()
                .flatMap(auth -> {
                    // A null response or missing data ends the stream with a plain Exception, and
                    // no history request is sent.
                    if (auth == null || auth.getData() == null)
                        throw new Exception();
                    // Storing the fresh auth here lets later methods that read App's cache skip
                    // their own token call.
                    App.get().setToTAuthData(auth.getData());
                    return ServiceGenerator.createService(auth.getData().getApiLink(),
                            auth.getData().getApiKey(), auth.getData().getToken(),
                            OtherService.class)
                            .fetchHistory(lastModifiedDate, nextDate)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                });
    }

    /**
     * Follows the same fresh-auth sequence as fetchHistory, but for the details of one trip id.
     */
    @Override
    public Observable<BaseDataResponse<HistoryDetailsModal>> fetchHistoryDetail(String tripId) {
        return getTotAuth()
                .flatMap(auth -> {
                    if (auth == null || auth.getData() == null)
                        throw new Exception();
                    App.get().setToTAuthData(auth.getData());
                    return ServiceGenerator.createService(auth.getData().getApiLink(),
                            auth.getData().getApiKey(), auth.getData().getToken(),
                            OtherService.class)
                            .fetchHistoryDetail(tripId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                });
    }

    /**
     * Requests the auth record (link, key, token, company id) through TaxiService, built by the
     * single-argument createService. Because it observes on the main thread, the flatMap lambdas
     * that consume it run on the main thread. That is where they build services and write App
     * state.
     */
    private Observable<BaseDataResponse<ToTAuthData>> getTotAuth() {
        return ServiceGenerator.createService(TaxiService.class)
                .getAuthToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The company id inside ListPromoRequest always comes from the same auth record that supplied
     * the token, whether that record was just fetched or cached.
     */
    @Override
    public Observable<BaseDataResponse<ArrayList<ItemPromoData>>> fetchListPromo(String serviceId) {
        ToTAuthData totAuthData = App.get().getToTAuthData();
        // The cache is read when the method is called, not when the Observable is subscribed. An
        // Observable built while the cache was empty therefore fetches a token even if another
        // call fills the cache first.
        if (totAuthData == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        if (auth == null || auth.getData() == null)
                            throw new Exception();
                        App.get().setToTAuthData(auth.getData());
                        // Uses the post service factory, like every other cached-or-fetch method
                        // here except fetchStateOfTrip and listDriverRequestingFound.
                        return ServiceGenerator.createTotPostService(auth.getData().getApiLink(),
                                auth.getData().getApiKey(), auth.getData().getToken(),
                                OtherService.class)
                                .fetchListPromo(new ListPromoRequest(serviceId, auth.getData().getCompanyId()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            return ServiceGenerator.createTotPostService(totAuthData.getApiLink(),
                    totAuthData.getApiKey(), totAuthData.getToken(),
                    OtherService.class)
                    .fetchListPromo(new ListPromoRequest(serviceId, totAuthData.getCompanyId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Returns the raw BaseDataResponse without checking it; fetchPrice reads getError() == 0 as
     * acceptance. The request carries the promo code, the service id and the auth record's company
     * id.
     */
    @Override
    public Observable<BaseDataResponse> checkPromoValid(String promoCode, String serviceId) {
        ToTAuthData totAuthData = App.get().getToTAuthData();
        if (totAuthData == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        if (auth == null || auth.getData() == null)
                            throw new Exception();
                        App.get().setToTAuthData(auth.getData());
                        return ServiceGenerator.createTotPostService(auth.getData().getApiLink(),
                                auth.getData().getApiKey(), auth.getData().getToken(),
                                OtherService.class)
                                .checkPromoValid(new CheckPromoRequest(promoCode, serviceId, auth.getData().getCompanyId()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            return ServiceGenerator.createTotPostService(totAuthData.getApiLink(),
                    totAuthData.getApiKey(), totAuthData.getToken(),
                    OtherService.class)
                    .checkPromoValid(new CheckPromoRequest(promoCode, serviceId, totAuthData.getCompanyId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sets the company id on the caller's request object before posting. A request object reused
     * later keeps whichever company id was set last.
     */
    @Override
    public Observable<BaseDataResponse> ratingDriver(RatingDriverRequest ratingDriverRequest) {
        ToTAuthData totAuthData = App.get().getToTAuthData();
        if (totAuthData == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        if (auth == null || auth.getData() == null)
                            throw new Exception();
                        App.get().setToTAuthData(auth.getData());
                        OtherService otherService =
                                ServiceGenerator.createTotPostService(auth.getData().getApiLink(),
                                        auth.getData().getApiKey(), auth.getData().getToken(),
                                        OtherService.class);
                        // Reads the company_id field of the freshly fetched auth; the cached
                        // branch below uses getCompanyId on the cached record.
                        ratingDriverRequest.setCompanyId(auth.getData().company_id);
                        return otherService.ratingDriver(ratingDriverRequest)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            OtherService otherService =
                    ServiceGenerator.createTotPostService(totAuthData.getApiLink(),
                            totAuthData.getApiKey(), totAuthData.getToken(),
                            OtherService.class);
            ratingDriverRequest.setCompanyId(totAuthData.getCompanyId());
            return otherService.ratingDriver(ratingDriverRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Unwraps the response to its first trip record and flags it with setFromTot(1) before passing
     * it to the subscriber, so callers receive DetailOfTripData rather than the envelope.
     */
    @Override
    public Observable<DetailOfTripData> detailOfTrip(String tripId) {
        ToTAuthData totAuthData = App.get().getToTAuthData();

        // Created once before branching; whichever branch runs sets the company id on it.
        DetailOfTripRequest detailOfTripRequest = new DetailOfTripRequest(tripId);
        if (totAuthData == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        if (auth == null || auth.getData() == null)
                            throw new Exception();
                        App.get().setToTAuthData(auth.getData());
                        OtherService otherService =
                                ServiceGenerator.createTotPostService(auth.getData().getApiLink(),
                                        auth.getData().getApiKey(), auth.getData().getToken(),
                                        OtherService.class);
                        detailOfTripRequest.setCompanyId(auth.getData().company_id);

                        return otherService.detailOfTrip(detailOfTripRequest)
                                .map(data -> {
                                    // Only an error value of exactly 1, a null list or an empty
                                    // list raises ApiDataException. Any other error value, such as
                                    // 2, still returns the first record.
                                    if (data.getError() == 1
                                            || data.getData() == null
                                            || data.getData().size() == 0) {
                                        throw new ApiDataException();
                                    }
                                    // Records after the first are dropped.
                                    DetailOfTripData resp = data.getData().get(0);
                                    resp.setFromTot(1);
                                    return resp;
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            OtherService otherService =
                    ServiceGenerator.createTotPostService(totAuthData.getApiLink(),
                            totAuthData.getApiKey(), totAuthData.getToken(),
                            OtherService.class);
            detailOfTripRequest.setCompanyId(totAuthData.getCompanyId());
            // Same unwrapping as the branch above, without the token request.
            return otherService.detailOfTrip(detailOfTripRequest)
                    .map(data -> {
                        if (data.getError() == 1
                                || data.getData() == null
                                || data.getData().size() == 0) {
                            throw new ApiDataException();
                        }
                        DetailOfTripData resp = data.getData().get(0);
                        resp.setFromTot(1);
                        return resp;
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Uses the plain createService rather than the post factory. It maps each response to its data
     * field, so the subscriber receives StateOfTripData directly and the envelope's error field is
     * not examined.
     */
    @Override
    public Observable<StateOfTripData> fetchStateOfTrip(String tripId) {
        if (App.get().getToTAuthData() == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        App.get().setToTAuthData(auth.getData());
                        // The fetched auth is cached before the trip state request is built, as in
                        // the other methods.
                        return ServiceGenerator.createService(auth.getData().getApiLink(),
                                auth.getData().getApiKey(), auth.getData().getToken(),
                                OtherService.class)
                                .stateOfTrip(tripId)
                                .map(BaseDataResponse::getData)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            ToTAuthData authData = App.get().getToTAuthData();
            return ServiceGenerator.createService(authData.getApiLink(),
                    authData.getApiKey(), authData.getToken(),
                    OtherService.class)
                    .stateOfTrip(tripId)
                    .map(BaseDataResponse::getData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The response data is a list whose first element is itself the list of drivers. A missing or
     * empty outer list, as judged by Utils.arrayEmpty, becomes a new empty ArrayList instead of an
     * error.
     */
    @Override
    public Observable<ArrayList<DriverFoundData>> listDriverRequestingFound(String tripId) {

        if (App.get().getToTAuthData() == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        // Missing auth data completes the stream without emitting and without
                        // caching anything, rather than raising an error as most other methods
                        // here do.
                        if (auth.getData() == null) {
                            return Observable.empty();
                        }
                        App.get().setToTAuthData(auth.getData());
                        return ServiceGenerator.createService(auth.getData().getApiLink(),
                                auth.getData().getApiKey(), auth.getData().getToken(),
                                OtherService.class)
                                .listDriverRequesting(new AroundTaxiFoundRequest(tripId))
                                .map(it -> Utils.arrayEmpty(it.getData()) ? new ArrayList<DriverFoundData>() : it.getData().get(0))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            // The cache is read a second time here rather than reusing the null check's result.
            ToTAuthData authData = App.get().getToTAuthData();
            return ServiceGenerator.createService(authData.getApiLink(),
                    authData.getApiKey(), authData.getToken(),
                    OtherService.class)
                    .listDriverRequesting(new AroundTaxiFoundRequest(tripId))
                    .map(it -> Utils.arrayEmpty(it.getData()) ? new ArrayList<DriverFoundData>() : it.getData().get(0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sends the booking id and reason code in a CancelTripRequest, using cached auth when present
     * and fetching it otherwise.
     */
    @Override
    public Observable<BaseDataResponse> cancelRequestOfBooking(String id, int reasonCode) {
        ToTAuthData totAuthData = App.get().getToTAuthData();
        if (totAuthData == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        if (auth == null || auth.getData() == null)
                            throw new Exception();
                        App.get().setToTAuthData(auth.getData());
                        // The fetched auth is stored in App first, so a later cancel or trip call
                        // skips the token request.
                        return ServiceGenerator.createTotPostService(auth.getData().getApiLink(),
                                auth.getData().getApiKey(), auth.getData().getToken(),
                                OtherService.class)
                                .cancelTrip(new CancelTripRequest(id, reasonCode))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            return ServiceGenerator.createTotPostService(totAuthData.getApiLink(),
                    totAuthData.getApiKey(), totAuthData.getToken(),
                    OtherService.class)
                    .cancelTrip(new CancelTripRequest(id, reasonCode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Reports a finished trip by its source trip id and passes the response envelope to the
     * subscriber without inspecting it.
     */
    @Override
    public Observable<BaseDataResponse> sendCompletedTrip(String sourceTripId) {
        ToTAuthData totAuthData = App.get().getToTAuthData();
        if (totAuthData == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        if (auth == null || auth.getData() == null)
                            throw new Exception();
                        App.get().setToTAuthData(auth.getData());
                        return ServiceGenerator.createTotPostService(auth.getData().getApiLink(),
                                auth.getData().getApiKey(), auth.getData().getToken(),
                                OtherService.class)
                                .sendCompletedTrip(new CompletedTripRequest(sourceTripId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            return ServiceGenerator.createTotPostService(totAuthData.getApiLink(),
                    totAuthData.getApiKey(), totAuthData.getToken(),
                    OtherService.class)
                    .sendCompletedTrip(new CompletedTripRequest(sourceTripId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Requests the contract for a source trip id, following the same cached-or-fetch auth sequence
     * as the other post calls.
     */
    @Override
    public Observable<EContractResponse> eContract(String sourceTripId) {
        ToTAuthData totAuthData = App.get().getToTAuthData();
        if (totAuthData == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        if (auth == null || auth.getData() == null)
                            throw new Exception();
                        App.get().setToTAuthData(auth.getData());
                        return ServiceGenerator.createTotPostService(auth.getData().getApiLink(),
                                auth.getData().getApiKey(), auth.getData().getToken(),
                                OtherService.class)
                                .econtract(new EContractRequest(sourceTripId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            return ServiceGenerator.createTotPostService(totAuthData.getApiLink(),
                    totAuthData.getApiKey(), totAuthData.getToken(),
                    OtherService.class)
                    .econtract(new EContractRequest(sourceTripId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Takes no arguments, so every call posts a newly constructed BaseRequest; only the chosen
     * credentials differ between calls.
     */
    @Override
    public Observable<TermOfEContractResponse> termOfEContract() {
        ToTAuthData totAuthData = App.get().getToTAuthData();
        if (totAuthData == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        if (auth == null || auth.getData() == null)
                            throw new Exception();
                        App.get().setToTAuthData(auth.getData());
                        return ServiceGenerator.createTotPostService(auth.getData().getApiLink(),
                                auth.getData().getApiKey(), auth.getData().getToken(),
                                OtherService.class)
                                .termOfEContract(new BaseRequest())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            return ServiceGenerator.createTotPostService(totAuthData.getApiLink(),
                    totAuthData.getApiKey(), totAuthData.getToken(),
                    OtherService.class)
                    .termOfEContract(new BaseRequest())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Looks up the payment state of a source trip id. The raw PaymentStatusResponse reaches the
     * subscriber unchanged, with any error field left for the caller to read.
     */
    @Override
    public Observable<PaymentStatusResponse> paymentStatus(String sourceTripId) {
        ToTAuthData totAuthData = App.get().getToTAuthData();

        if (totAuthData == null) {
            return getTotAuth()
                    .flatMap(auth -> {
                        if (auth == null || auth.getData() == null)
                            throw new Exception();
                        App.get().setToTAuthData(auth.getData());
                        // As in the other fetch branches, a missing auth body ends the stream with
                        // an error before any payment request is sent.
                        return ServiceGenerator.createTotPostService(auth.getData().getApiLink(),
                                auth.getData().getApiKey(), auth.getData().getToken(),
                                OtherService.class)
                                .paymentStatus(new PaymentStatusRequest(sourceTripId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    });
        } else {
            return ServiceGenerator.createTotPostService(totAuthData.getApiLink(),
                    totAuthData.getApiKey(), totAuthData.getToken(),
                    OtherService.class)
                    .paymentStatus(new PaymentStatusRequest(sourceTripId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    public Observable<DriverVaccineResponse> checkDriverVaccine(DriverVaccineRequest driverVaccineRequest) {
        return null;
    }

    @Override
    public Observable<ListServiceResponse> pricing(String latitude, String longitude) {
        return null;

    }
}
