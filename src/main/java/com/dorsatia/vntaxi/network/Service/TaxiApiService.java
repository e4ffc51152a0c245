/*
 * Client-side gateway to the taxi backend: each method builds a TaxiService proxy through
 * ServiceGenerator, calls one endpoint and hands the result back either as an RxJava Observable or
 * Single or through a TaxiServiceCallback. Most static methods either enqueue a Retrofit Call and
 * fold a null body or a transport failure into onFailed, or return a stream that subscribes on the
 * io scheduler and delivers on the Android main thread. Most instance methods implement the
 * booking, address, payment and chat interfaces and pass the raw call through the inherited
 * wrapApiService or wrapApiServiceSingle. The only mutable state is the optional HTTP exception
 * listener, which only checkPhone and loginNoPass forward to the factory, so it must be set with
 * addHttpException before those calls to take effect. Autocomplete and route lookups use a
 * separate cache-map base URL taken from Domain instead of the default one.
 */
package com.dorsatia.vntaxi.network.Service;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorsatia.vntaxi.global.Domain;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.models.About;
import com.dorsatia.vntaxi.models.Address;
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
import com.dorsatia.vntaxi.network.Service.base.BaseApiService;
import com.dorsatia.vntaxi.network.Service.exception.ApiDataException;
import com.dorsatia.vntaxi.network.Service.googleservice.modal.RouteDirectionResponse;
import com.dorsatia.vntaxi.network.Service.interceptor.BodyInterceptor;
import com.dorsatia.vntaxi.network.Service.request.AppConfigurationRequest;
import com.dorsatia.vntaxi.network.Service.request.AroundTaxiFoundRequest;
import com.dorsatia.vntaxi.network.Service.request.AutocompleteRequest;
import com.dorsatia.vntaxi.network.Service.request.BaseRequest;
import com.dorsatia.vntaxi.network.Service.request.BugReportRequest;
import com.dorsatia.vntaxi.network.Service.request.CancelBookingRequest;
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
import com.dorsatia.vntaxi.network.Service.request.PayByQRScanRequest;
import com.dorsatia.vntaxi.network.Service.request.PaymentTokenizationRequest;
import com.dorsatia.vntaxi.network.Service.request.PricingRequest;
import com.dorsatia.vntaxi.network.Service.request.QrPayScanRequest;
import com.dorsatia.vntaxi.network.Service.request.RatingDriverRequest;
import com.dorsatia.vntaxi.network.Service.request.ReasonCancelRequest;
import com.dorsatia.vntaxi.network.Service.request.SendFeedbackRequest;
import com.dorsatia.vntaxi.network.Service.request.SetCardAutoRequest;
import com.dorsatia.vntaxi.network.Service.request.TemplateRequest;
import com.dorsatia.vntaxi.network.Service.request.TokenOtpRequest;
import com.dorsatia.vntaxi.network.Service.request.TransPaymentRequest;
import com.dorsatia.vntaxi.network.Service.request.UpdateProfileRequest;
import com.dorsatia.vntaxi.network.Service.request.UploadAvatarRequest;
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
import com.dorsatia.vntaxi.network.Service.response.EContractResponse;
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
import com.dorsatia.vntaxi.network.Service.response.PaymentStatusResponse;
import com.dorsatia.vntaxi.network.Service.response.PaymentTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.response.QrPayScanResponse;
import com.dorsatia.vntaxi.network.Service.response.SetCardAutoResponse;
import com.dorsatia.vntaxi.network.Service.response.TempMessageResponse;
import com.dorsatia.vntaxi.network.Service.response.TermConditionResponse;
import com.dorsatia.vntaxi.network.Service.response.TermOfEContractResponse;
import com.dorsatia.vntaxi.network.Service.response.TokenOtpResponse;
import com.dorsatia.vntaxi.network.Service.response.TransPaymentResponse;
import com.dorsatia.vntaxi.network.Service.response.UploadAvatarResponse;
import com.dorsatia.vntaxi.network.Service.response.UserProfileResponse;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;
import com.dorsatia.vntaxi.utils.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements five service interfaces, so one instance can be passed to any caller typed by one of
 * them, while the many static helpers can be used with no instance at all.
 */
public class TaxiApiService extends BaseApiService implements AppService, ApiBookingService,
        AddressApiService, PaymentApiService, ChattingApiService {
    /**
     * Log tag; in this class it is used only by the debug line in fetchListFavouriteAddress.
     */
    private static final String TAG = "TaxiApiService";
    /**
     * Listener handed to ServiceGenerator by checkPhone and loginNoPass only; it stays null until
     * addHttpException is called, and every other request is built without it.
     */
    private BodyInterceptor.HttpExceptionListener httpException;

    /**
     * Returns this so the setter can be chained, as in new
     * TaxiApiService().addHttpException(listener).checkPhone(phone, token); the field is read when
     * a request is built, so changing it later does not affect a Single that already exists.
     */
    public TaxiApiService addHttpException(BodyInterceptor.HttpExceptionListener httpException) {
        this.httpException = httpException;
        return this;
    }

    /**
     * The caller supplies the temporary token directly, together with an empty second string and
     * the stored listener, and the body is a CheckPhoneRequest built from the phone alone.
     */
    public Single<CheckPhoneResponse> checkPhone(final String phone, final String tmpToken) {
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class, tmpToken, "", httpException)
                .checkPhone(new CheckPhoneRequest(phone)));
    }

    /**
     * Unlike checkPhone, the temporary token is read from UserManager when the call is built, so
     * it must already be stored there; no exception listener is attached to this request.
     */
    public Single<VerifyLoginResult> login(final String phone, final String password) {
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class, UserManager.getInstance().getTmpToken())
                .login(new LoginRequest(phone, password)));
    }

    /**
     * Sends an empty BaseRequest, so the request object itself carries no phone or password; the
     * stored exception listener is attached.
     */
    public Single<UserInfo> loginNoPass() {
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class, httpException)
                .loginNoPass(new BaseRequest()));
    }

    /**
     * retry(3) resubscribes up to three times after an error, so the province lookup is tried at
     * most four times before the error reaches the subscriber; subscribeOn keeps the network work
     * off the main thread and observeOn delivers the result back on it.
     */
    public static Observable<ProvinceResponse> getProvince(LatLng latLng) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        return service.getProvince(latLng.latitude, latLng.longitude)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The page number is sent as a string, for example 2 becomes "2"; the callback gets the data
     * list from the body or onFailed, and the throwable of a transport failure is dropped.
     */
    public static void getMessageInbox(int pageId, TaxiServiceCallback.ResponseInboxMessageCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        service.getMessageInbox(String.valueOf(pageId)).enqueue(new Callback<ResponseMessageInbox>() {
            @Override
            public void onResponse(Call<ResponseMessageInbox> call, Response<ResponseMessageInbox> response) {
                // For a non-2xx reply Retrofit leaves body() null, so HTTP errors also end in
                // onFailed here.
                if (response.body() != null) {
                    callback.onSuccess(response.body().getData());
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseMessageInbox> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * The map runs before the stream is wrapped, so the wrapper sees a stream of single history
     * records; only the first element of the data list is kept, and an empty list makes get(0)
     * throw, which RxJava turns into onError.
     */
    public Observable<MLOHistoryDetailsModal> historyDetails(String id) {
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class).getHistoryDetails(new HistoryDetailRequest(id))
                .map(mloHistoryResponse -> {
                    return mloHistoryResponse.getData().get(0);
                }));
    }

    /**
     * Sends the map position and province id in one CarAroundRequest and returns the raw response,
     * driver list included, through wrapApiService.
     */
    public Observable<BaseDataResponse<List<Driver>>> fetchCardAround(LatLng latLng, String provinceId) {
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class).fetchCardAround(new CarAroundRequest(latLng, provinceId)));
    }

    /**
     * Location is optional: when it is null, latitude and longitude go out as empty strings,
     * otherwise as decimal text, so LatLng(10.77, 106.70) is sent as "10.77" and "106.7".
     */
    public static void register(String phone,
                                String password,
                                String fullname,
                                String email,
                                String ref,
                                LatLng location,
                                final TaxiServiceCallback.RegisterCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        String lat = "";
        String lng = "";
        if (location != null) {
            lat = String.valueOf(location.latitude);
            lng = String.valueOf(location.longitude);
        }

        Call<JsonObject> call = service.register(phone, password, fullname, email, ref, lat, lng);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body, which also covers non-2xx replies, counts as a failed registration.
                if (response.body() == null) {
                    callback.onFailed();
                    return;
                }
                JsonObject object = response.body();
                // Success is decided only by the "result" field of the JSON reply, read as a
                // string.
                String result = object.get("result").getAsString();
                // Only the exact string "1" counts as success, so "0", "" or "01" all lead to
                // onFailed.
                if (TextUtils.isEmpty(result) || !result.equals("1")) {
                    callback.onFailed();
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * The OTP, checksum and time are passed through unchanged, and any non-null body is reported
     * as success, so the caller must read the JsonObject itself to see whether the server accepted
     * the new password.
     */
    public static void changePasswordForget(String phone, String otp, String password, String checksum, String time, TaxiServiceCallback.BaseCallback<JsonObject> callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        service.changePasswordForget(phone, otp, password, checksum, time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * Both callbacks are empty, so the result of sending the FCM token and device id is not
     * reported to the caller at all.
     */
    public static void sendFcmToken(String fcmToken, String deviceID) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        service.pushFCMData(fcmToken, deviceID).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Success needs both a 2xx status and a non-empty data list, and only the first message detail
     * is handed to the callback.
     */
    public static void getDetailMessages(String messageId, TaxiServiceCallback.MessageDetailCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        service.messageDetail(messageId).enqueue(new Callback<MessageDetailResponse>() {
            @Override
            public void onResponse(Call<MessageDetailResponse> call, Response<MessageDetailResponse> response) {
                if (response.isSuccessful() && response.body().getData().size() > 0) {
                    callback.onSuccess(response.body().getData().get(0));
                } else {
                    callback.onFailed();
                }

            }

            @Override
            public void onFailure(Call<MessageDetailResponse> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * The three checks short-circuit in order, so a missing body, a null data list and an empty
     * list all end in onFailed instead of throwing; otherwise the first user record is returned.
     */
    public static void getProfile(TaxiServiceCallback.GetProfileCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        service.getUser().enqueue(new Callback<ResponseUser>() {
            @Override
            public void onResponse(Call<ResponseUser> call, Response<ResponseUser> response) {
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() != 0) {
                    callback.onSuccess(response.body().getData().get(0));
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseUser> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * Any non-null body goes to onSuccess, so a password change the server rejects inside the body
     * still arrives there and the caller must inspect PasswordChangeResponse.
     */
    public static void updatePassword(String currentPassword, String newPassword, TaxiServiceCallback.UpdatePasswordCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        service.changePassword(currentPassword, newPassword).enqueue(new Callback<PasswordChangeResponse>() {
            @Override
            public void onResponse(Call<PasswordChangeResponse> call, Response<PasswordChangeResponse> response) {
                if (response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<PasswordChangeResponse> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * onErrorReturn turns any upstream error into a BaseDataResponse built by
     * BaseDataResponse.error, so subscribers receive failures as a normal item in onNext rather
     * than through onError; this call uses the no-params factory variant.
     */
    public static Observable<BaseDataResponse> sendRatingDriver(RatingDriverRequest ratingDriverRequest) {
        TaxiService service = ServiceGenerator.createServiceNoParams(TaxiService.class);
        return service.sendRatingDriver(ratingDriverRequest)
                .onErrorReturn(BaseDataResponse::error)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The four profile fields travel in one UpdateProfileRequest body; a null body means failure
     * and any other body is passed on unread.
     */
    public static void updateProfile(String name, String email, String phone, String avatar, TaxiServiceCallback.UpdateProfileCallback callback) {
        TaxiService service = ServiceGenerator.createServiceBodyParams(TaxiService.class);
        service.updateProfile(new UpdateProfileRequest(name, email, phone, avatar)).enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                if (response.body() == null) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * Fetches the terms text; any non-null body is passed to the callback as it is, and a null
     * body or transport failure calls onFailed.
     */
    public static void termAndCondition(TaxiServiceCallback.TermConditionCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        Call<TermConditionResponse> call = service.term();
        call.enqueue(new Callback<TermConditionResponse>() {
            @Override
            public void onResponse(Call<TermConditionResponse> call, Response<TermConditionResponse> response) {
                if (response.body() == null) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<TermConditionResponse> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * Same pattern as termAndCondition, wrapping the support content in ResponseData.
     */
    public static void getSupport(TaxiServiceCallback.GetSupportCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        Call<ResponseData<Support>> call = service.getSupport();
        call.enqueue(new Callback<ResponseData<Support>>() {
            @Override
            public void onResponse(Call<ResponseData<Support>> call, Response<ResponseData<Support>> response) {
                if (response.body() == null) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ResponseData<Support>> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * Same pattern as getSupport, with About data instead of Support.
     */
    public static void getAbout(TaxiServiceCallback.GetAboutCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        Call<ResponseData<About>> call = service.getAbout();
        call.enqueue(new Callback<ResponseData<About>>() {
            @Override
            public void onResponse(Call<ResponseData<About>> call, Response<ResponseData<About>> response) {
                if (response.body() == null) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ResponseData<About>> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * The page size is fixed at 10, so page index 3 is sent as "3" with a size of "10".
     */
    public Observable<ResponseHistoryTrip> getHistory(int pageIndex) {
        return wrapApiService(ServiceGenerator.createService(TaxiService.class).getHistory(String.valueOf(pageIndex), String.valueOf(10)));
    }

    /**
     * Requests an auth code for the phone and hands the whole ResponseData wrapper, token
     * included, to the callback without checking its contents.
     */
    public static void createAuthCode(String phone, TaxiServiceCallback.CreateAuthCodeCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        Call<ResponseData<Token>> call = service.createAuthCode(phone);
        call.enqueue(new Callback<ResponseData<Token>>() {
            @Override
            public void onResponse(Call<ResponseData<Token>> call, Response<ResponseData<Token>> response) {
                if (response.body() == null) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ResponseData<Token>> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * The token argument is forwarded with the phone to the OTP generation endpoint; the result is
     * not inspected here.
     */
    public static void OTPCreateAccount(String phone, String token, TaxiServiceCallback.OtpCreateAccountCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        Call<ResponseData<GenerateOTPResult>> call = service.generateOTPCreateAccount(phone, token);
        call.enqueue(new Callback<ResponseData<GenerateOTPResult>>() {
            @Override
            public void onResponse(Call<ResponseData<GenerateOTPResult>> call, Response<ResponseData<GenerateOTPResult>> response) {
                if (response.body() == null) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ResponseData<GenerateOTPResult>> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * Any non-null body is reported as success, so a wrong OTP still reaches onSuccess and the
     * caller must check the OTPConfirmResult inside.
     */
    public static void verifyOtp(String phone, String otpCode, TaxiServiceCallback.VerifyOtpCallback callback) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class);
        Call<ResponseData<OTPConfirmResult>> call = service.verifyOTP(phone, otpCode);
        call.enqueue(new Callback<ResponseData<OTPConfirmResult>>() {
            @Override
            public void onResponse(Call<ResponseData<OTPConfirmResult>> call, Response<ResponseData<OTPConfirmResult>> response) {
                if (response.body() == null) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ResponseData<OTPConfirmResult>> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    /**
     * Sends an empty BaseRequest; the reply describes the available app version and is returned
     * through wrapApiServiceSingle.
     */
    public Single<CheckVersionResponse> checkVersionApp() {
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class).checkUpdateVersionApp(new BaseRequest()));
    }

    /**
     * Route lookups go to the cache-map base URL rather than the default one; the literal 3 and
     * "1" are sent as given, and the package name, province, company, client id, app type and
     * tester flag are read from MainApp and UserManager each time the call is built.
     */
    public static Observable<RouteDirectionResponse.Route> estimateDistance(LatLng startLat, LatLng endLat) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class, getCacheMapUrl());
        return service.routeDirection(startLat.latitude, startLat.longitude, endLat.latitude, endLat.longitude,
                3,
                MainApp.get().getPackageName(),
                MainApp.get().getProvinceId(),
                MainApp.get().getCompanyId(),
                UserManager.getInstance().getClientId(),
                MainApp.get().getAppType(),
                "1",
                MainApp.get().tester()
        ).map(response -> {
            // Keeps only the first route of the response; a null or empty route list is checked
            // first so get(0) is never called on it.
            return response.routes != null && response.routes.size() > 0 ? response.routes.get(0) : null;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Read from Domain on every call, so a changed cache-map URL is picked up by the next service
     * that is built.
     */
    private static String getCacheMapUrl() {
        return Domain.instance().getCacheMapUrl();
    }

    /**
     * The request fields are sent in the order the endpoint declares them, followed by the same
     * app and client identifiers that estimateDistance sends.
     */
    public static Single<JsonArray> autocomplete(AutocompleteRequest request) {
        TaxiService service = ServiceGenerator.createService(TaxiService.class, getCacheMapUrl());
        return service.autocomplete(
                request.k,
                request.components,
                request.language,
                request.sessiontoken,
                request.province_id,
                request.location,
                request.company,
                request.phone,
                MainApp.get().getPackageName(),
                MainApp.get().getProvinceId(),
                UserManager.getInstance().getClientId(),
                MainApp.get().getAppType(),
                "1"
        ).map(jsonElement -> {
            // A reply that is not a JSON array, such as an error object, becomes an empty
            // JsonArray, so callers see no suggestions instead of an error.
            if (jsonElement.isJsonArray()) {
                return jsonElement.getAsJsonArray();
            }
            new Throwable();
            return new JsonArray();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Errors are turned into an item by ListReasonCancelTripResponse.error, so the subscriber sees
     * a failed list in onNext rather than in onError.
     */
    public static Observable<ListReasonCancelTripResponse> listReasonCancelTrip(String booking_id) {
        return ServiceGenerator.createService(TaxiService.class).listReasonCancelTrip(booking_id)
                .onErrorReturn(ListReasonCancelTripResponse::error)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the request id, error id and note are taken from the request object; there is no
     * onErrorReturn here, so network errors reach the subscriber's onError.
     */
    public static Observable<BaseDataResponse> sendReasonCancel(ReasonCancelRequest reasonCancelRequest) {
        return ServiceGenerator.createService(TaxiService.class)
                .sendReasonCancel(reasonCancelRequest.getRequestId(), reasonCancelRequest.getErrorId(), reasonCancelRequest.getNote())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Any error becomes a CreateBookingResponse built from the throwable, so the booking screen
     * always receives exactly one response object.
     */
    public static Observable<CreateBookingResponse> createBooking(CreateBookingRequest request) {
        return ServiceGenerator.createServiceBodyParams(TaxiService.class).createBooking(request)
                .onErrorReturn(e -> new CreateBookingResponse(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only booking_id is read from the request; errors are not caught and reach onError.
     */
    public static Observable<CancelBookingResponse> cancelBooking(CancelBookingRequest request) {
        return ServiceGenerator.createService(TaxiService.class)
                .cancelBooking(request.booking_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Plain pass-through of the latest booking; threading is set the same way as the other static
     * streams.
     */
    public static Observable<LastedBookingResponse> lastedTripBooking() {
        return ServiceGenerator.createService(TaxiService.class).lastTripBooking()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The booking update payload is sent as a single string and the raw JSON reply is returned.
     */
    public static Observable<JsonObject> bookingUpdate(String request) {
        return ServiceGenerator.createService(TaxiService.class).bookingUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The creation call is built only after otherTripExist has emitted, so the two requests run
     * one after the other; if the state check fails, its error propagates and nothing is created.
     */
    public static Observable<CreateTaxiRequestResponse> createTaxiRequest(CreateTaxiRequest request) {
        // No new request is sent while another trip is still active
        return otherTripExist().flatMap(isExist -> {
            if (isExist) {
                // An empty Observable completes without an item, so the caller's onNext is never
                // called and it must treat completion without a result as the blocked case.
                return Observable.empty();
            } else {
                return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                        .createRequest(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        });
    }

    /**
     * Reads only the first trip state: requestId "57" with status "1" gives true, status "3" gives
     * false, and requestId "0" gives false whatever the status; no data at all also gives false.
     */
    public static Observable<Boolean> otherTripExist() {
        return fetchStateOfTrip(new FetchStateRequest()).map(response -> {
            if (!response.hasData()) {
                return false;
            }
            // Both fields arrive as strings, and a non-numeric value makes parseInt throw
            // NumberFormatException, which RxJava delivers as onError.
            int id = Integer.parseInt(response.getData().get(0).getRequestId());
            int status = Integer.parseInt(response.getData().get(0).getRequestStatus());
            // Statuses -1, 0, 1 and 2 count as a trip still in progress; every other status lets a
            // new request through.
            return id > 0 &&
                    (status == -1 || status == 0 || status == 1 || status == 2);
        });
    }

    /**
     * Sends the FetchStateRequest as given; the response is also used by otherTripExist to detect
     * an open trip.
     */
    public static Observable<FetchStateResponse> fetchStateOfTrip(FetchStateRequest request) {
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .fetchState(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the booking id, driver phone and alert text as separate parameters and returns the raw
     * JSON reply.
     */
    public static Observable<JsonObject> sendAlertNotify(String booking_id, String driver_phone, String content) {
        return ServiceGenerator.createService(TaxiService.class)
                .notifyCallParams(booking_id, driver_phone, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The logout reply is returned as raw JSON; clearing any local user state is left to the
     * caller.
     */
    public static Observable<JsonObject> logout() {
        return ServiceGenerator.createService(TaxiService.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DetailOfTripData> detailOfTrip(String requestId) {
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .detailOfTrip(new DetailOfTripRequest(requestId))
                .map(response -> {
                    // An error flag of 1, a missing data list or an empty one all become
                    // ApiDataException, so subscribers get onError rather than an empty result.
                    if (response.getError() == 1 || response.getData() == null || response.getData().size() == 0) {
                        throw new ApiDataException();
                    }
                    return response.getData().get(0);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Unwraps the response to its data list of advertisements; an error in the call reaches
     * onError unchanged.
     */
    public static Observable<ArrayList<ItemAdvertisement>> fetchAdList() {
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .fetchListAds(new BaseRequest())
                .map(response -> response.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ArrayList<DriverFoundData>> listDriverRequestingFound(String requestId) {
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .listDriverRequestingFound(new AroundTaxiFoundRequest(requestId))
                .map(response -> {
                    // The data list holds lists of found drivers and only the first is returned;
                    // an error flag other than 0 or an empty data list yields an empty ArrayList
                    // instead of an error.
                    if (response.getError() == 0 && response.getData().size() > 0) {
                        return response.getData().get(0);
                    }
                    return new ArrayList<DriverFoundData>();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The reason id travels with the request id in one CancelTripRequest body.
     */
    @Override
    public Observable<BaseDataResponse> cancelRequestOfBooking(String requestId, int reasonId) {
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .cancelTrip(new CancelTripRequest(requestId, reasonId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Marks the trip as completed by its request id and returns the server's base response without
     * checking it.
     */
    @Override
    public Observable<BaseDataResponse> sendCompletedTrip(String requestId) {
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .sendCompletedTrip(new CompletedTripRequest(requestId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The address label, phone, type, full address and coordinates go in one request body.
     */
    @Override
    public Observable<BaseDataResponse> addFavouriteAddress(String address, String phone, int type, String fullAddress, double lat, double lng) {
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .addFavouriteAddress(new AddFavouriteAddressRequest(address, phone, type, fullAddress, lat, lng))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<FetchListFavouriteAddressResponse> fetchListFavouriteAddress() {
        // Debug log only; it does not affect the request.
        Log.d(TAG, "fetchListFavouriteAddress ");
        // Uses the V2 endpoint for the favourite list.
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .fetchListFavouriteAddressV2(new FetchListFavouriteAddressRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseDataResponse> deleteFavouriteAddress(String id) {
        // Deletes by the address id as given; the result is returned unchecked.
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .deleteFavouriteAddress(new DeleteFavouriteAddressRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseDataResponse> editFavouriteAddress(String id, String addressName, int addressType, String fullAddress, double lat, double lng) {
        // The id selects which saved address is replaced; all other fields are sent in full, not
        // as a partial update.
        return ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .editFavouriteAddress(new EditFavouriteAddressRequest(id, addressName, addressType, fullAddress, lat, lng))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    @Override
    public Observable addListAddress(List<Address> addressList, int type) {
        // One add request per address, each with an empty label and phone and the shared type,
        // using the address text and position of that element.
        List<Observable<BaseDataResponse>> responseObservable = new ArrayList<>();
        for(int i = 0; i<addressList.size(); i++){
            Address address = addressList.get(i);
            responseObservable.add(addFavouriteAddress("",
                    "",
                    type,
                    address.getAddress(),
                    address.getPosition().latitude,
                    address.getPosition().longitude));
        }
        // fromArray given the single List emits that list as one item, so an empty input emits one
        // empty list.
        return Observable.fromArray(responseObservable);
    }

    @Override
    public Observable<EContractResponse> eContract(String requestId) {
        TaxiService service = ServiceGenerator.createServiceBodyParams(TaxiService.class);
        return null;
    }


    @Override
    public Observable<ListServiceResponse> pricing(String distance, String tripType) {
        // Distance and trip type are sent as strings in one PricingRequest, and the list of
        // services with their prices comes back through wrapApiService.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .pricing(new PricingRequest(distance, tripType)));
    }


    @Override
    public Observable<CheckMCCResponse> checkMCC(String cardNumber, boolean isQR) {
        // The isQR flag tells the endpoint whether the card check belongs to a QR payment.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .checkMCCCard(new CheckMCCRequest(cardNumber, isQR)));
    }

    @Override
    public Observable<ListTokenizationResponse> listTokenization() {
        // Sends an empty ListTokenizationRequest, and the saved tokenized cards come back through
        // wrapApiService.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .listTokenization(new ListTokenizationRequest()));
    }

    @Override
    public Observable<PaymentTokenizationResponse> tokenizationPayment(boolean qrPay, PaymentTokenizationRequest request) {
        TaxiService service = ServiceGenerator.createServiceBodyParams(TaxiService.class);
        // qrPay picks the endpoint: true sends the same request to the QR payment endpoint, false
        // to the plain tokenization payment one.
        return wrapApiService(qrPay ? service.tokenizationPaymentByQR(request) : service.tokenizationPayment(request));
    }

    @Override
    public Observable<SetCardAutoResponse> setCardAuto(String cardId, String cusId, boolean isAutoCard) {
        // The card id, customer id and auto flag are sent together in one SetCardAutoRequest.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .setCardAuto(new SetCardAutoRequest(cardId, cusId, isAutoCard)));
    }

    @Override
    public Observable<TransPaymentResponse> listTransPayment(int page) {
        // The page size is fixed at 10, so page 2 asks for the second block of ten payment
        // transactions.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .listTransPayment(new TransPaymentRequest(page, 10)));
    }

    @Override
    public Observable<CardNumberByTokenResponse> cardNumberByToken(CardNumberByTokenRequest request) {
        // The request is sent as given and the stored card number is returned.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .cardNumberByToken(request));
    }

    @Override
    public Single<BaseDataResponse> acceptConfirmPay(ConfirmPaymentRequest request) {
        // Accept and reject take the same ConfirmPaymentRequest and differ only in the endpoint
        // called.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .acceptConfirmPay(request));
    }

    @Override
    public Single<BaseDataResponse> rejectConfirmPay(ConfirmPaymentRequest request) {
        // Mirror of acceptConfirmPay on the reject endpoint.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .rejectConfirmPay(request));
    }

    @Override
    public Observable<TokenOtpResponse> tokenOtp(TokenOtpRequest request) {
        // The request object is sent unchanged to the token OTP endpoint.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .tokenOtp(request));
    }

    @Override
    public Observable<CreateCardPinResponse> tokenPin(CreateCardPinRequest request) {
        // Creating a card PIN uses its own request type, separate from changeCardPin.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .tokenPin(request));
    }

    @Override
    public Observable<GetTokenChangePinResponse> getTokenChangePin(GetTokenChangePinRequest request) {
        // The returned token is tied to the PIN-change flow; this method neither stores nor checks
        // it.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .getTokenChangePin(request));
    }

    @Override
    public Observable<ChangeCardPinResponse> changeCardPin(ChangeCardPinRequest request) {
        // Calls the changePin endpoint with the caller's request.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .changePin(request));
    }

    @Override
    public Observable<OTPForChangePINResponse> getOTPForChangePIN(OTPForChangePINRequest request) {
        // The OTP for a PIN change is requested through the sendOTP endpoint.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .sendOTP(request));
    }

    @Override
    public Observable<CardInfoResponse> getCardInfo(CardInfoRequest request) {
        // Card details are looked up with the request as given.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .cardInfo(request));
    }

    @Override
    public Observable<QrPayScanResponse> fetchRequestIdByQR(QrPayScanRequest request) {
        // The scanned QR data is sent to get the request id, which is kept apart from the payment
        // call below.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .qrScanPayment(request));
    }

    @Override
    public Observable<PayByQRScanResponse> payByScanQRPayment(PayByQRScanRequest request) {
        // Pays using the QR-scan request built by the caller.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .payByScanQRPayment(request));
    }

    @Override
    public Single<CheckCardValidForPayResponse> checkCardValidForPay(CheckValidForPayRequest request) {
        // Returned as a Single because the validity check has exactly one answer.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .checkCardValidForPay(request));
    }

    @Override
    public Observable<GetPrimaryResponse> getCardDefault() {
        // retryWhen is applied to the raw call before wrapping, so each retry repeats the network
        // request itself and the wrapper sees only the final outcome.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .getPrimaryCard(new GetPrimaryRequest()).retryWhen(new RetryWithDelay(0, 1000)));
    }

    @Override
    public Observable<DriverVaccineResponse> checkDriverVaccine(DriverVaccineRequest driverId) {
        // Despite its name, the parameter is a full DriverVaccineRequest and is sent unchanged.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .checkDriverVaccine(driverId));
    }

    @Override
    public Single<AppConfigurationResponse> appConfiguration(AppConfigurationRequest request) {
        // The app configuration is fetched with the caller's request and returned as a Single.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .appConfiguration(request));
    }

    @Override
    public Single<UploadAvatarResponse> uploadAvatar(UploadAvatarRequest request) {
        // Uses the no-params factory variant and passes the phone, company id, client id, app id
        // and file as separate arguments instead of one request body.
        return wrapApiServiceSingle(ServiceGenerator.createServiceNoParams(TaxiService.class)
                .uploadImage(request.getPhone(), request.getCompanyId(), request.getClientID(), request.getAppID(), request.getFile()));
    }

    @Override
    public Single<UserProfileResponse> getUserProfile() {
        // Uses the plain factory with a new, empty UserProfileRequest.
        return wrapApiServiceSingle(ServiceGenerator.createService(TaxiService.class).getUserProfile(new UserProfileRequest()));
    }

    @Override
    public Single<TempMessageResponse> fetchTempMessage(TemplateRequest templateRequest) {
        // Templates are fetched with the plain factory rather than the body-params one.
        return wrapApiServiceSingle(ServiceGenerator.createService(TaxiService.class).fetchTempMessage(templateRequest));
    }

    @Override
    public Single<ConversationResponse> fetchConversation(ConversationRequest conversationRequest) {
        // The conversation is fetched with the caller's request through the plain factory.
        return wrapApiServiceSingle(ServiceGenerator.createService(TaxiService.class).fetchConversation(conversationRequest));
    }

    @Override
    public Single<LockedAppContentResponse> getLockedAppContent(LockedAppContentRequest request) {
        // The locked-app content is fetched with the caller's request through the body-params
        // factory.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class).getLockedAppContent(request));
    }

    @Override
    public Single<JsonObject> sendBugReport(BugReportRequest request) {
        // The bug report reply is returned as raw JSON without being parsed.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class).sendBugReport(request));
    }

    @Override
    public Single<HomeIconAdsResponse> getHomeIconService() {
        // Sends an empty BaseRequest to load the home-screen service icons.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class).getHomeIconService(new BaseRequest()));
    }

    @Override
    public Single<FeedbackTypeResponse> fetchFeedbackType() {
        // Feedback types are loaded with an empty request, ahead of sendFeedback.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class).fetchFeedbackTypes(new BaseRequest()));
    }

    @Override
    public Single<BaseDataResponse> sendFeedback(SendFeedbackRequest request) {
        // The feedback is sent through the createFeedback endpoint and the base response comes
        // back unchecked.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class)
                .createFeedback(request));
    }

    @Override
    public Single<DeletingAccountResponse> deleteAccount(String reason) {
        // The reason travels in a DeletingAccountRequest, and the reply comes back as a Single.
        return wrapApiServiceSingle(ServiceGenerator.createServiceBodyParams(TaxiService.class).createAccountDeleting(new DeletingAccountRequest(reason)));
    }

    @Override
    public Observable<BaseDataResponse> revokeDelete() {
        // Unlike deleteAccount, the revoke call returns an Observable and sends an empty
        // BaseRequest.
        return wrapApiService(ServiceGenerator.createServiceBodyParams(TaxiService.class).revokeDeleting(new BaseRequest()));
    }

    @Override
    public Observable<PaymentStatusResponse> paymentStatus(String requestId) {
        return null;
    }

    @Override
    public Observable<TermOfEContractResponse> termOfEContract() {
        return null;
    }

}
