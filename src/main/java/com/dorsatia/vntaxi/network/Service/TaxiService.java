/*
 * Declares the HTTP endpoints of a taxi backend as a Retrofit interface, so the code that builds
 * the Retrofit instance supplies every implementation as a generated proxy. The calls cover
 * sign-up and login with OTP, profile and password changes, trip requests and bookings, favourite
 * addresses, card tokenization and PIN changes, payments, and map lookups such as geocoding,
 * directions, search and place details. Return types are mixed: plain Call objects run only when
 * executed or enqueued, while Observable and Single run on subscription and need an RxJava call
 * adapter registered on that instance. The interface holds no state and enforces no order between
 * calls; sequencing and any shared identifiers are left to the callers.
 */
package com.dorsatia.vntaxi.network.Service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorsatia.vntaxi.models.About;
import com.dorsatia.vntaxi.models.CheckPhoneResponse;
import com.dorsatia.vntaxi.models.Driver;
import com.dorsatia.vntaxi.models.GenerateOTPResult;
import com.dorsatia.vntaxi.models.OTPConfirmResult;
import com.dorsatia.vntaxi.models.Response.PasswordChangeResponse;
import com.dorsatia.vntaxi.models.Response.ProvinceResponse;
import com.dorsatia.vntaxi.models.Response.UpdateProfileResponse;
import com.dorsatia.vntaxi.models.ResponseData;
import com.dorsatia.vntaxi.models.ResponseHistoryTrip;
import com.dorsatia.vntaxi.models.ResponseMessageInbox;
import com.dorsatia.vntaxi.models.ResponseUser;
import com.dorsatia.vntaxi.models.Support;
import com.dorsatia.vntaxi.models.Token;
import com.dorsatia.vntaxi.models.UserInfo;
import com.dorsatia.vntaxi.models.VerifyLoginResult;
import com.dorsatia.vntaxi.models.history.MLOHistoryDetailsModal;
import com.dorsatia.vntaxi.network.Service.googleservice.modal.RouteDirectionResponse;
import com.dorsatia.vntaxi.network.Service.request.AppConfigurationRequest;
import com.dorsatia.vntaxi.network.Service.request.AroundTaxiFoundRequest;
import com.dorsatia.vntaxi.network.Service.request.BaseRequest;
import com.dorsatia.vntaxi.network.Service.request.BugReportRequest;
import com.dorsatia.vntaxi.network.Service.request.CancelTripRequest;
import com.dorsatia.vntaxi.network.Service.request.CarAroundRequest;
import com.dorsatia.vntaxi.network.Service.request.CardInfoRequest;
import com.dorsatia.vntaxi.network.Service.request.CardNumberByTokenRequest;
import com.dorsatia.vntaxi.network.Service.request.ChangeCardPinRequest;
import com.dorsatia.vntaxi.network.Service.request.CheckMCCRequest;
import com.dorsatia.vntaxi.network.Service.request.CheckPhoneRequest;
import com.dorsatia.vntaxi.network.Service.request.CheckValidForPayRequest;
import com.dorsatia.vntaxi.network.Service.request.CompletedTripRequest;
import com.dorsatia.vntaxi.network.Service.request.ConfirmPaymentRequest;
import com.dorsatia.vntaxi.network.Service.request.ConversationRequest;
import com.dorsatia.vntaxi.network.Service.request.CreateBookingRequest;
import com.dorsatia.vntaxi.network.Service.request.CreateCardPinRequest;
import com.dorsatia.vntaxi.network.Service.request.CreateTaxiRequest;
import com.dorsatia.vntaxi.network.Service.request.DeletingAccountRequest;
import com.dorsatia.vntaxi.network.Service.request.DetailOfTripRequest;
import com.dorsatia.vntaxi.network.Service.request.DriverVaccineRequest;
import com.dorsatia.vntaxi.network.Service.request.FetchStateRequest;
import com.dorsatia.vntaxi.network.Service.request.GetPrimaryRequest;
import com.dorsatia.vntaxi.network.Service.request.GetTokenChangePinRequest;
import com.dorsatia.vntaxi.network.Service.request.HistoryDetailRequest;
import com.dorsatia.vntaxi.network.Service.request.ListTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.request.LockedAppContentRequest;
import com.dorsatia.vntaxi.network.Service.request.LoginRequest;
import com.dorsatia.vntaxi.network.Service.request.OTPForChangePINRequest;
import com.dorsatia.vntaxi.network.Service.request.PanServiceRequest;
import com.dorsatia.vntaxi.network.Service.request.PayByQRScanRequest;
import com.dorsatia.vntaxi.network.Service.request.PaymentMethodListRequest;
import com.dorsatia.vntaxi.network.Service.request.PaymentTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.request.PricingRequest;
import com.dorsatia.vntaxi.network.Service.request.QrPayScanRequest;
import com.dorsatia.vntaxi.network.Service.request.RatingDriverRequest;
import com.dorsatia.vntaxi.network.Service.request.SendFeedbackRequest;
import com.dorsatia.vntaxi.network.Service.request.SetCardAutoRequest;
import com.dorsatia.vntaxi.network.Service.request.StateOfTripRequest;
import com.dorsatia.vntaxi.network.Service.request.TemplateRequest;
import com.dorsatia.vntaxi.network.Service.request.TokenOtpRequest;
import com.dorsatia.vntaxi.network.Service.request.TransPaymentRequest;
import com.dorsatia.vntaxi.network.Service.request.UpdateProfileRequest;
import com.dorsatia.vntaxi.network.Service.request.UserProfileRequest;
import com.dorsatia.vntaxi.network.Service.response.AddFavouriteAddressRequest;
import com.dorsatia.vntaxi.network.Service.response.AppConfigurationResponse;
import com.dorsatia.vntaxi.network.Service.response.BaseDataResponse;
import com.dorsatia.vntaxi.network.Service.response.CancelBookingResponse;
import com.dorsatia.vntaxi.network.Service.response.CardInfoResponse;
import com.dorsatia.vntaxi.network.Service.response.CardNumberByTokenResponse;
import com.dorsatia.vntaxi.network.Service.response.ChangeCardPinResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckCardValidForPayResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckMCCResponse;
import com.dorsatia.vntaxi.network.Service.response.CheckVersionResponse;
import com.dorsatia.vntaxi.network.Service.response.ConversationResponse;
import com.dorsatia.vntaxi.network.Service.response.CreateBookingResponse;
import com.dorsatia.vntaxi.network.Service.response.CreateCardPinResponse;
import com.dorsatia.vntaxi.network.Service.response.CreateTaxiRequestResponse;
import com.dorsatia.vntaxi.network.Service.response.DeleteFavouriteAddressRequest;
import com.dorsatia.vntaxi.network.Service.response.DeletingAccountResponse;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.DriverFoundData;
import com.dorsatia.vntaxi.network.Service.response.DriverVaccineResponse;
import com.dorsatia.vntaxi.network.Service.response.EditFavouriteAddressRequest;
import com.dorsatia.vntaxi.network.Service.response.FeedbackTypeResponse;
import com.dorsatia.vntaxi.network.Service.response.FetchListFavouriteAddressRequest;
import com.dorsatia.vntaxi.network.Service.response.FetchListFavouriteAddressResponse;
import com.dorsatia.vntaxi.network.Service.response.FetchStateResponse;
import com.dorsatia.vntaxi.network.Service.response.GetPrimaryResponse;
import com.dorsatia.vntaxi.network.Service.response.GetTokenChangePinResponse;
import com.dorsatia.vntaxi.network.Service.response.HomeIconAdsResponse;
import com.dorsatia.vntaxi.network.Service.response.LastedBookingResponse;
import com.dorsatia.vntaxi.network.Service.response.ListReasonCancelTripResponse;
import com.dorsatia.vntaxi.network.Service.response.ListServiceResponse;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.LockedAppContentResponse;
import com.dorsatia.vntaxi.network.Service.response.MessageDetailResponse;
import com.dorsatia.vntaxi.network.Service.response.OTPForChangePINResponse;
import com.dorsatia.vntaxi.network.Service.response.PayByQRScanResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentMethodListResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;
import com.dorsatia.vntaxi.network.Service.response.SetCardAutoResponse;
import com.dorsatia.vntaxi.network.Service.response.StateOfTripData;
import com.dorsatia.vntaxi.network.Service.response.TempMessageResponse;
import com.dorsatia.vntaxi.network.Service.response.TermConditionResponse;
import com.dorsatia.vntaxi.network.Service.response.ToTAuthData;
import com.dorsatia.vntaxi.network.Service.response.TokenOtpResponse;
import com.dorsatia.vntaxi.network.Service.response.TransPaymentResponse;
import com.dorsatia.vntaxi.network.Service.response.UploadAvatarResponse;
import com.dorsatia.vntaxi.network.Service.response.UserProfileResponse;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each relative path below is resolved against the base URL of the Retrofit instance that creates
 * this proxy, so the same interface can target different hosts. Because paths such as "client" and
 * "request/status" are reused by several methods, searching by path alone may find more than one
 * caller.
 */
public interface TaxiService {

    /**
     * The request object is serialized into the body by the converter registered with Retrofit. A
     * Call instance can be executed or enqueued only once, so a retry needs clone().
     */
    @POST("client/update")
    Call<UpdateProfileResponse> updateProfile(@Body UpdateProfileRequest request);

    /**
     * Both the current and the new password travel as URL-encoded form fields. Retrofit leaves out
     * a field whose value is null, so a null argument drops that key from the body rather than
     * sending an empty value.
     */
    @FormUrlEncoded
    @POST("client/update/password")
    Call<PasswordChangeResponse> changePassword(
        @Field("password") String password,
        @Field("newpassword") String newpassword
    );

    /**
     * Both arguments are Strings in the order new token then old token, so swapped arguments still
     * compile and would send the values under the wrong keys fcm_token and last_fcm_token.
     */
    @FormUrlEncoded
    @POST("client/update_fcm_token")
    Call<JsonObject> pushFCMData(
        @Field("fcm_token") String new_token,
        @Field("last_fcm_token") String old_token
    );

    /**
     * All five values are sent exactly as given, and the interface does not compute checksum or
     * time. The parameter password_new is sent under the same key, newpassword, that
     * changePassword uses.
     */
    @FormUrlEncoded
    @POST("client/update/password_via_otp")
    Call<JsonObject> changePasswordForget(
        @Field("phone") String phone,
        @Field("otp") String otp,
        @Field("newpassword") String password_new,
        @Field("checksum") String checksum,
        @Field("time") String time
    );

    /**
     * The Token is wrapped in the generic ResponseData envelope, and Retrofit reads that full
     * generic return type to tell the converter what to build.
     */
    @FormUrlEncoded
    @POST("generate_auth")
    Call<ResponseData<Token>> createAuthCode(@Field("phone") String phone);

    /**
     * Sends the phone together with an authen_key string that the caller must already hold; this
     * method does not fetch the key itself.
     */
    @FormUrlEncoded
    @POST("generate_otp")
    Call<ResponseData<GenerateOTPResult>> generateOTPCreateAccount(
        @Field("phone") String phone,
        @Field("authen_key") String authenKey
    );

    @FormUrlEncoded
    @POST("check_otp")
    Call<ResponseData<OTPConfirmResult>> verifyOTP(
        @Field("phone") String phone,
        @Field("otp") String otp
    );

    /**
     * Retrofit turns the doubles into text with String.valueOf, so 10.5 is sent as "10.5". The
     * Observable is cold: each subscription sends its own request, so subscribing twice posts
     * twice.
     */
    @FormUrlEncoded
    @POST("get_province_by_company")
    Observable<ProvinceResponse> getProvince(
        @Field("lat") double lat,
        @Field("lng") double lng
    );

    /**
     * Unlike getProvince, the install coordinates here are Strings, so the caller decides how they
     * are formatted. A null email or invite_code is left out of the form entirely.
     */
    @FormUrlEncoded
    @POST("client/register")
    Call<JsonObject> register(
        @Field("phone_client") String phoneClient,
        @Field("password") String password,
        @Field("fullname") String fullname,
        @Field("email") String email,
        @Field("invite_code") String invite_code,
        @Field("lat_install") String lat_install,
        @Field("lng_install") String lng_install
    );

    /**
     * A POST with no body parameter is sent with an empty request body.
     */
    @POST("support")
    Call<ResponseData<Support>> getSupport();

    /**
     * @return response is about us
     */
    @POST("about")
    Call<ResponseData<About>> getAbout();

    /**
     * @return term of condition
     */
    @POST("terms_of_use")
    Call<TermConditionResponse> term();

    /**
     * @return client infomation
     */
    @POST("client")
    Call<ResponseUser> getUser();


    /**
     * Returns an Observable, so the trip request is only created when something subscribes to it.
     */
    @POST("request/create")
    Observable<CreateTaxiRequestResponse> createRequest(@Body CreateTaxiRequest createTaxiRequest);

    /**
     * Posts to the same request/status path as fetchState but reads the reply as a generic
     * envelope whose data is a list of StateOfTripData.
     */
    @POST("request/status")
    Observable<BaseDataResponse<ArrayList<StateOfTripData>>> stateOfTrip(
        @Body StateOfTripRequest stateOfTripRequest
    );

    /**
     * Same endpoint as stateOfTrip with its own request and response types, so a change in the
     * server reply affects both parsers.
     */
    @POST("request/status")
    Observable<FetchStateResponse> fetchState(@Body FetchStateRequest fetchStateRequest);


    /**
     * The Java parameter named limit is sent under the form key "number", and both page and size
     * are Strings, so numbers must be turned into text by the caller.
     */
    @FormUrlEncoded
    @POST("client/history/list")
    Observable<ResponseHistoryTrip> getHistory(
            @Field("page") String page,
            @Field("number") String limit);

    @FormUrlEncoded
    @POST("inbox")
    Call<ResponseMessageInbox> getMessageInbox(
            @Field("page") String page
    );

    /**
     * Fetches one inbox entry by the id the caller passes as inbox_id.
     */
    @FormUrlEncoded
    @POST("inbox/detail")
    Call<MessageDetailResponse> messageDetail(
            @Field("inbox_id") String inbox_id
    );

    /**
     * A Single emits exactly one parsed response or one error, which suits this one-shot lookup.
     */
    @POST("feedback-type")
    Single<FeedbackTypeResponse> fetchFeedbackTypes(@Body BaseRequest baseRequest);

    @FormUrlEncoded
    @POST("client/reason/list")
    Observable<ListReasonCancelTripResponse> listReasonCancelTrip(
        @Field("request_id") String request_id
    );

    /**
     * BaseDataResponse is used here as a raw type, so any data in the reply is not bound to a
     * specific Java type.
     */
    @FormUrlEncoded
    @POST("client/reason-cancel")
    Observable<BaseDataResponse> sendReasonCancel(
        @Field("request_id") String request_id,
        @Field("error_id") String error_id,
        @Field("note") String note
    );

    /**
     * The four map-service calls share one pattern: a JSON body built by the caller and a
     * BaseDataResponse or list response back. Only the list call returns typed data.
     */
    @POST("map-service/lists")
    Observable<FetchListFavouriteAddressResponse> fetchListFavouriteAddressV2(@Body FetchListFavouriteAddressRequest fetchListFavouriteAddressRequest);

    @POST("map-service/edit")
    Observable<BaseDataResponse> editFavouriteAddress(@Body EditFavouriteAddressRequest editFavouriteAddressRequest);

    @POST("map-service/add")
    Observable<BaseDataResponse> addFavouriteAddress(@Body AddFavouriteAddressRequest addFavouriteAddressRequest);

    @POST("map-service/delete")
    Observable<BaseDataResponse> deleteFavouriteAddress(@Body DeleteFavouriteAddressRequest deleteFavouriteAddressRequest);

    /**
     * The reply is kept as an untyped JsonObject, so callers read its fields by name.
     */
    @POST("client/error")
    Single<JsonObject> sendBugReport(@Body BugReportRequest bugReportRequest);

    /**
     * The trip detail comes back as a list inside the envelope even when one trip is asked for, so
     * callers index into it.
     */
    @POST("request/detail")
    Observable<BaseDataResponse<ArrayList<DetailOfTripData>>> detailOfTrip(@Body DetailOfTripRequest detailOfTripRequest);

    @POST("request/cancel")
    Observable<BaseDataResponse> cancelTrip(@Body CancelTripRequest cancelTripRequest);

    /**
     * No body is sent, so the server must work out which client is asking from something other
     * than this call's arguments.
     */
    @POST("client/booking/latest")
    Observable<LastedBookingResponse> lastTripBooking();

    /**
     * Cancels one booking by the booking_id the caller passes.
     */
    @FormUrlEncoded
    @POST("client/booking/cancel")
    Observable<CancelBookingResponse> cancelBooking(@Field("booking_id") String bookingId);

    @FormUrlEncoded
    @POST("client/booking/booking-update")
    Observable<JsonObject> bookingUpdate(String string);

    @POST("client/booking/create")
    Observable<CreateBookingResponse> createBooking(@Body CreateBookingRequest createBookingRequest);

    /**
     * The data is a list of lists of DriverFoundData, so the JSON must hold an array of arrays. A
     * flat array would fail to parse into this type.
     */
    @POST("request/around-taxi-found")
    Observable<BaseDataResponse<ArrayList<ArrayList<DriverFoundData>>>> listDriverRequestingFound(@Body AroundTaxiFoundRequest aroundTaxiFoundRequest);

    @POST("feedback/create")
    Single<BaseDataResponse> createFeedback(@Body SendFeedbackRequest sendFeedbackRequest);

    /**
     * Posts to the same client/rate_driver path as sendCommentDriver but as a JSON body instead of
     * form fields.
     */
    @POST("client/rate_driver")
    Observable<BaseDataResponse> sendRatingDriver(@Body RatingDriverRequest ratingDriverRequest);

    /**
     * Nine String fields are positional and all of the same type, so swapped arguments compile
     * without complaint. Values such as num_rate must be turned into text by the caller.
     */
    @FormUrlEncoded
    @POST("client/rate_driver")
    Call<JsonObject> sendCommentDriver(
        @Field("company_id") String company_id,
        @Field("phone_driver") String phone_driver,
        @Field("phone_client") String phone_client,
        @Field("taxi_code") String taxi_code,
        @Field("num_rate") String num_rate,
        @Field("comment") String comment,
        @Field("request_id") String request_id,
        @Field("province_id") String province_id,
        @Field("android_id") String android_id
    );

    /**
     * Creates a PIN for a card token, separate from the three-step change-card-pin endpoints that
     * follow.
     */
    @POST("mll/taxi/token-pin")
    Observable<CreateCardPinResponse> tokenPin(@Body CreateCardPinRequest toTPinRequest);

    /**
     * The change-card-pin paths are named request, send-otp and finish. They are three independent
     * calls, and the interface itself does not enforce that order.
     */
    @POST("mll/taxi/change-card-pin/request")
    Observable<GetTokenChangePinResponse> getTokenChangePin(@Body GetTokenChangePinRequest getTokenChangePinRequest);

    @POST("mll/taxi/change-card-pin/send-otp")
    Observable<OTPForChangePINResponse> sendOTP(@Body OTPForChangePINRequest otpForChangePINRequest);

    @POST("mll/taxi/change-card-pin/finish")
    Observable<ChangeCardPinResponse> changePin(@Body ChangeCardPinRequest changeCardPinRequest);

    @POST("mll/taxi/card-number")
    Observable<CardNumberByTokenResponse> cardNumberByToken(@Body CardNumberByTokenRequest cardNumberByTokenRequest);

    /**
     * The reply is kept as a raw JsonObject rather than a model class.
     */
    @POST("pan")
    Observable<JsonObject> pan(@Body PanServiceRequest panServiceRequest);

    @POST("mll/taxi/token-otp")
    Observable<TokenOtpResponse> tokenOtp(@Body TokenOtpRequest tokenOtpRequest);

    @POST("mll/taxi/info-card")
    Observable<CardInfoResponse> cardInfo(@Body CardInfoRequest cardInfoRequest);

    /**
     * Shares PaymentTokenizationRequest and PaymentTokenizationResponse with
     * tokenizationPaymentByQR; only the path prefix differs, request/ versus client/.
     */
    @POST("request/payment-by-tokenization")
    Observable<PaymentTokenizationResponse> tokenizationPayment(@Body PaymentTokenizationRequest paymentTokenizationRequest);

    @POST("client/payment-by-tokenization")
    Observable<PaymentTokenizationResponse> tokenizationPaymentByQR(@Body PaymentTokenizationRequest paymentTokenizationRequest);

    @POST("client/payment-method-list")
    Observable<PaymentMethodListResponse> paymentMethodList(@Body PaymentMethodListRequest paymentMethodListRequest);

    /**
     * Returns a Single, so one configuration reply or one error reaches the subscriber.
     */
    @POST("client/setting/province-config")
    Single<AppConfigurationResponse> appConfiguration(@Body AppConfigurationRequest appConfigurationRequest);

    /**
     * The values of driver_phone and alert are passed through as Strings exactly as the caller
     * formats them.
     */
    @FormUrlEncoded
    @POST("client/notify-call")
    Observable<JsonObject> notifyCallParams(
        @Field("request_id") String request_id,
        @Field("driver_phone") String driver_phone,
        @Field("alert") String alert
    );

    /**
     * A GET puts every value in the URL query string, URL-encoded by Retrofit, and any null
     * argument is left out of the query.
     */
    @GET("around")
    Observable<JsonElement> fetchPointAround(
        @Query("lat") String lat,
        @Query("lng") String lng,
        @Query("maxdistance") String maxdistance,
        @Query("company_id") String company_id,
        @Query("phone") String phone,
        @Query("from_source") String from_source,
        @Query("province_id") String province_id,
        @Query("user_id") String user_id,
        @Query("type_app") String type_app
    );



    @GET("geocode?language=vi")
    Observable<JsonElement> geocode(
        @Query("latlng") String latlng,
        @Query("company_id") String company_id,
        @Query("phone") String phone,
        @Query("from_source") String from_source,
        @Query("province_id") String province_id,
        @Query("user_id") String user_id,
        @Query("type_app") String type_app,
        @Query("type_source") String type_source
    );


    /**
     * The doubles and ints are turned into text with String.valueOf, so is_tester goes out as "0"
     * or "1" when callers pass those values, and source likewise as its decimal digits.
     */
    @GET("directions")
    Observable<RouteDirectionResponse> routeDirection(
        @Query("lat_start") double lat_start,
        @Query("lng_start") double lng_start,
        @Query("lat_end") double lat_end,
        @Query("lng_end") double lng_end,
        @Query("source") int source,
        @Query("from_source") String from_source,
        @Query("province_id") String province_id,
        @Query("company_id") String company_id,
        @Query("user_id") String user_id,
        @Query("type_app") String type_app,
        @Query("type_source") String type_source,
        @Query("is_tester") int is_tester
    );

    /**
     * Accept and reject take the same ConfirmPaymentRequest and differ only in the last path
     * segment.
     */
    @POST("payment/confirm/accept")
    Single<BaseDataResponse> acceptConfirmPay(@Body ConfirmPaymentRequest confirmPaymentRequest);

    @POST("payment/confirm/reject")
    Single<BaseDataResponse> rejectConfirmPay(@Body ConfirmPaymentRequest confirmPaymentRequest);

    @POST("taxi/card-default")
    Observable<GetPrimaryResponse> getPrimaryCard(@Body GetPrimaryRequest getPrimaryRequest);

    /**
     * Uses the same "client" path as getUser, but this version sends a JSON body and returns a
     * Single with a different response type.
     */
    @POST("client")
    Single<UserProfileResponse> getUserProfile(@Body UserProfileRequest userProfileRequest);

    @POST("client/check_phone")
    Single<CheckPhoneResponse> checkPhone(@Body CheckPhoneRequest checkPhone);

    @POST("client/check_version")
    Single<CheckVersionResponse> checkUpdateVersionApp(@Body BaseRequest baseRequest);

    /**
     * The Single yields the parsed VerifyLoginResult, or an error for transport or parsing
     * failures.
     */
    @POST("client/login_by_phone")
    Single<VerifyLoginResult> login(@Body LoginRequest loginRequest);

    @POST("client/login_by_phone_no_pass")
    Single<UserInfo> loginNoPass(@Body BaseRequest baseRequest);

    /**
     * Sends a POST with an empty body. The reply is an untyped JsonObject, so any outcome is read
     * from its fields.
     */
    @POST("client/logout")
    Observable<JsonObject> logout();

    /**
     * Fetches an auth token wrapped in the generic envelope as ToTAuthData.
     */
    @POST("client/token")
    Observable<BaseDataResponse<ToTAuthData>> getAuthToken();

    @POST("mll/qr/scan")
    Observable<QrPayScanResponse> qrScanPayment(@Body QrPayScanRequest qrPayScanRequest);

    /**
     * Reports a finished trip; the reply is a raw BaseDataResponse whose data is not bound to a
     * specific type.
     */
    @POST("request/finish")
    Observable<BaseDataResponse> sendCompletedTrip(@Body CompletedTripRequest completedTrip);

    @Multipart
    @POST("client/update/avatar")
    Single<UploadAvatarResponse> uploadImage(@Part("phone_client") RequestBody phone_client,
                                             @Part("company_id") RequestBody company_id,
                                             @Part("client_id") RequestBody client_id,
                                             @Part("app_id") RequestBody app_id,
                                             @Part MultipartBody.Part avatar);

    @POST("driver-vaccine")
    Observable<DriverVaccineResponse> checkDriverVaccine(@Body DriverVaccineRequest driverVaccineRequest);

    @POST("message/template")
    Single<TempMessageResponse> fetchTempMessage(@Body TemplateRequest templateRequest);

    @POST("mll/qr/pay")
    Observable<PayByQRScanResponse> payByScanQRPayment(@Body PayByQRScanRequest payByQR);

    /**
     * Cancelling and creating an account deletion use different request types and different
     * reactive types: Observable here, Single for create.
     */
    @POST("client/delete/cancel")
    Observable<BaseDataResponse> revokeDeleting(@Body BaseRequest baseRequest);

    @POST("client/delete/create")
    Single<DeletingAccountResponse> createAccountDeleting(@Body DeletingAccountRequest deletingAccountRequest);

    @GET("search")
    Single<JsonElement> autocomplete(@Query("k") String k,
                                     @Query("components") String components,
                                     @Query("language") String language,
                                     @Query("sessiontoken") String sessiontoken,
                                     @Query("province_id") String provinceId,
                                     @Query("location") String location,
                                     @Query("company_id") String companyId,
                                     @Query("phone") String phone,
                                     @Query("from_source") String from_source,
                                     @Query("province_id") String province_id,
                                     @Query("user_id") String user_id,
                                     @Query("type_app") String type_app,
                                     @Query("type_source") String type_source);


    /**
     * The data is a List of Driver, read through the generic return type.
     */
    @POST("request/around-by-type")
    Observable<BaseDataResponse<List<Driver>>> fetchCardAround(@Body CarAroundRequest carAroundRequest);


    @POST("message/lists")
    Single<ConversationResponse> fetchConversation(@Body ConversationRequest conversationRequest);


    /**
     * The reply stays a raw JsonObject, so callers pull the fields they need by name. The place id
     * is sent under the query key placeid.
     */
    @GET("place/details")
    Single<JsonObject> placeDetails(@Query("placeid") String place_id,
                                    @Query("components") String components,
                                    @Query("language") String language,
                                    @Query("sessiontoken") String sessiontoken,
                                    @Query("company_id") String companyId,
                                    @Query("phone") String phone,
                                    @Query("from_source") String from_source,
                                    @Query("province_id") String province_id,
                                    @Query("user_id") String user_id,
                                    @Query("type_app") String type_app,
                                    @Query("type_source") String type_source
    );

    /**
     * Asks the server whether a card may be used for payment and returns one response through a
     * Single.
     */
    @POST("taxi/check-card")
    Single<CheckCardValidForPayResponse> checkCardValidForPay(@Body CheckValidForPayRequest checkValidForPayRequest);

    @POST("mll/taxi/token-check")
    Observable<CheckMCCResponse> checkMCCCard(@Body CheckMCCRequest checkMCCRequest);

    /**
     * Advertisement items come back as an ArrayList inside the envelope, parsed into the
     * ItemAdvertisement model.
     */
    @POST("client/advertisement-list")
    Observable<BaseDataResponse<ArrayList<ItemAdvertisement>>> fetchListAds(@Body BaseRequest baseRequest);

    @POST("client/service/price-list")
    Observable<ListServiceResponse> pricing(@Body PricingRequest pricingRequest);

    /**
     * Lists the client's stored card tokens, while setCardAuto below changes which card is used
     * automatically.
     */
    @POST("taxi/client-card")
    Observable<ListTokenizationResponse> listTokenization(@Body ListTokenizationRequest listTokenizationRequest);

    @POST("taxi/client-trans-history")
    Observable<TransPaymentResponse> listTransPayment(@Body TransPaymentRequest transPaymentRequest);

    @POST("taxi/client-card/auto")
    Observable<SetCardAutoResponse> setCardAuto(@Body SetCardAutoRequest setCardAutoRequest);

    /**
     * Both settings calls here return Single, so each subscription makes one request and ends with
     * one value or one error.
     */
    @POST("client/setting/lock-app")
    Single<LockedAppContentResponse> getLockedAppContent(@Body LockedAppContentRequest lockedAppContentRequest);

    @POST("client/setting/adv-home-icon")
    Single<HomeIconAdsResponse> getHomeIconService(@Body BaseRequest baseRequest);

    /**
     * History details are read as a list of MLOHistoryDetailsModal inside the envelope, even for
     * one requested trip.
     */
    @POST("client/history/detail")
    Observable<BaseDataResponse<ArrayList<MLOHistoryDetailsModal>>> getHistoryDetails(@Body HistoryDetailRequest historyDetailRequest);
}
