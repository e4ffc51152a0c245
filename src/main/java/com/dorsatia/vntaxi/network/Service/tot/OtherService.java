/*
 * Retrofit endpoint definitions for the booking widget, cancellation reasons, fares, promotions,
 * nearby taxis, history, rating, e-contracts and payment status. POST methods send a request
 * object as the body, serialized by whatever converter the Retrofit instance is built with. GET
 * methods send plain query parameters. Each method returns an RxJava Observable, and with the
 * standard RxJava call adapter the HTTP call runs once per subscription. Most replies are typed as
 * BaseDataResponse, but the fare call yields a raw Gson JsonObject and the e-contract and payment
 * calls have their own response types.
 */
package com.dorsatia.vntaxi.network.Service.tot;

import com.google.gson.JsonObject;
import com.dorsatia.vntaxi.models.Driver;
import com.dorsatia.vntaxi.models.ResponseHistoryTrip;
import com.dorsatia.vntaxi.models.history.HistoryDetailsModal;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.request.AroundTaxiFoundRequest;
import com.dorsatia.vntaxi.network.Service.request.BaseRequest;
import com.dorsatia.vntaxi.network.Service.request.CancelTripRequest;
import com.dorsatia.vntaxi.network.Service.request.CompletedTripRequest;
import com.dorsatia.vntaxi.network.Service.request.DetailOfTripRequest;
import com.dorsatia.vntaxi.network.Service.request.EContractRequest;
import com.dorsatia.vntaxi.network.Service.request.ListPromoRequest;
import com.dorsatia.vntaxi.network.Service.request.PaymentStatusRequest;
import com.dorsatia.vntaxi.network.Service.request.RatingDriverRequest;
import com.dorsatia.vntaxi.network.Service.request.ReasonCancelRequest;
import com.dorsatia.vntaxi.network.Service.request.WidgetBookingRequest;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckPromoRequest;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.DriverFoundData;
import com.dorsatia.vntaxi.network.Service.response.EContractResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentStatusResponse;
import com.dorsatia.vntaxi.network.Service.response.StateOfTripData;
import com.dorsatia.vntaxi.network.Service.response.TermOfEContractResponse;
import com.dorsatia.vntaxi.network.Service.response.TotBookingData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OtherService {

    /**
     * Only the request body is sent here. Company, province, origin and promo values do not appear
     * as separate arguments, unlike OtherApiService.widgetBooking.
     */
    @POST("/widget/book")
    Observable<BaseDataResponse<TotBookingData>> widgetBooking(@Body WidgetBookingRequest request);

    @POST("/widget/book/cancel")
    Observable<BaseDataResponse> cancelTrip(@Body CancelTripRequest request);

    /**
     * Uses the same plain BaseRequest body as termOfEContract.
     */
    @POST("/client/reason/list")
    Observable<BaseDataResponse> listReasonCancelTrip(@Body BaseRequest request);

    /**
     * The float km is written with String.valueOf, so 3.5f becomes km=3.5. Retrofit leaves out any
     * query whose String argument is null. The reply is untyped JSON, so callers must read its
     * fields by name.
     */
    @GET("/book/fare")
    Observable<JsonObject> bookingFare(@Query("km") float km, @Query("request_type_id") String type, @Query("province_id") String province, @Query("company_id") String company,@Query("promo_code") String promoCode);

    /**
     * The payload is a list of lists of DriverFoundData, so callers iterate two levels; this
     * declaration does not say what each inner list groups.
     */
    @POST("/widget/book/around-taxi-found")
    Observable<BaseDataResponse<ArrayList<ArrayList<DriverFoundData>>>> listDriverRequesting(@Body AroundTaxiFoundRequest request);

    @POST("/promotion/lists")
    Observable<BaseDataResponse<ArrayList<ItemPromoData>>> fetchListPromo(@Body ListPromoRequest request);

    @POST("/promotion/check")
    Observable<BaseDataResponse> checkPromoValid(@Body CheckPromoRequest request);

    @GET("/widget/get-taxis")
    Observable<BaseDataResponse<List<Driver>>> getCarAround(@Query("lat") String lat, @Query("lng") String lng, @Query("type") String type, @Query("province_id") String provinceId);

    /**
     * Page and page size are passed as strings verbatim, with no range check at this layer.
     */
    @GET("/widget/history/list")
    Observable<ResponseHistoryTrip> fetchHistory(@Query("page") String page, @Query("num") String num);

    @GET("/widget/history/detail")
    Observable<BaseDataResponse<HistoryDetailsModal>> fetchHistoryDetail(@Query("request_id") String request_id);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path. The
     * paths that start with a slash resolve from the host root instead, and the two differ
     * whenever the base URL has a path segment. The same applies to both e-contract calls.
     */
    @POST("widget/book/finish")
    Observable<BaseDataResponse> sendCompletedTrip(@Body CompletedTripRequest request);

    @POST("/client/reason-cancel")
    Observable<BaseDataResponse> sendReasonCancel(@Body ReasonCancelRequest request);

    @POST("/rate-driver")
    Observable<BaseDataResponse> ratingDriver(@Body RatingDriverRequest request);

    /**
     * Returns EContractResponse rather than BaseDataResponse, so the generic response handling
     * does not apply here.
     */
    @POST("e-contract/detail")
    Observable<EContractResponse> econtract(@Body EContractRequest request);

    @POST("/widget/book/payment-status")
    Observable<PaymentStatusResponse> paymentStatus(@Body PaymentStatusRequest request);

    @POST("e-contract/terms-of")
    Observable<TermOfEContractResponse> termOfEContract(@Body BaseRequest request);

    /**
     * The booking id travels as a query parameter, whereas the other booking calls post a body.
     */
    @GET("/widget/book/status")
    Observable<BaseDataResponse<StateOfTripData>> stateOfTrip(@Query("request_booking_id") String request_booking_id);

    /**
     * The detail comes back as a list, while OtherApiService.detailOfTrip declares a single
     * DetailOfTripData.
     */
    @POST("/widget/book/detail")
    Observable<BaseDataResponse<ArrayList<DetailOfTripData>>> detailOfTrip(@Body DetailOfTripRequest request);
}
