/*
 * Declares the app-facing calls for taxi trips: history, promotions, fare estimate, booking,
 * driver rating, nearby cars and trip state. Each call returns an RxJava Observable. Compared with
 * the Retrofit endpoints in OtherService, several of these methods take extra company, province,
 * origin, promo or phone arguments. The trip-state and trip-detail calls here also declare bare
 * payload types instead of wrapped ones.
 */
package com.dorsatia.vntaxi.network.Service.tot;

import com.dorsatia.vntaxi.models.Driver;
import com.dorsatia.vntaxi.models.Estimate;
import com.dorsatia.vntaxi.models.ResponseData;
import com.dorsatia.vntaxi.models.ResponseHistoryTrip;
import com.dorsatia.vntaxi.models.history.HistoryDetailsModal;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.request.FetchPriceRequest;
import com.dorsatia.vntaxi.network.Service.request.RatingDriverRequest;
import com.dorsatia.vntaxi.network.Service.request.WidgetBookingRequest;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.StateOfTripData;
import com.dorsatia.vntaxi.network.Service.response.TotBookingData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface OtherApiService {

    Observable<ResponseHistoryTrip> fetchHistory(String page, String num);

    Observable<BaseDataResponse<HistoryDetailsModal>> fetchHistoryDetail(String requestId);

    Observable<BaseDataResponse<ArrayList<ItemPromoData>>> fetchListPromo(String provinceId);

    Observable<BaseDataResponse> checkPromoValid(String provinceId, String promo);

    /**
     * OtherService has no fare endpoint with this shape; its bookingFare takes a distance and
     * returns raw JSON. The result here is also typed as ResponseData, not BaseDataResponse.
     */
    Observable<ResponseData<Estimate>> fetchPrice(String companyId, String provinceId, String originId, FetchPriceRequest request);

    Observable<BaseDataResponse<TotBookingData>> widgetBooking(String companyId, String provinceId, String originId, String promo, WidgetBookingRequest request);

    Observable<BaseDataResponse> ratingDriver(RatingDriverRequest request);

    /**
     * Takes company, promo code and phone number on top of the four values that
     * OtherService.getCarAround sends as query parameters.
     */
    Observable<BaseDataResponse<List<Driver>>> getCarAround(String lat, String lng, String type, String provinceId, String companyId, String promoCode, String numberPhone);

    /**
     * Yields StateOfTripData directly, while OtherService.stateOfTrip wraps it in
     * BaseDataResponse, so an implementation built on that endpoint would need to unwrap it.
     */
    Observable<StateOfTripData> fetchStateOfTrip(final String request_booking_id);
    // Method : Fetch information of TOT trip
    Observable<DetailOfTripData> detailOfTrip( String request_booking_id);
}
