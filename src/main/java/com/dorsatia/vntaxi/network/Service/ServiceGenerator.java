/*
 * Builds Retrofit clients for the API interfaces. Each factory method pairs a base URL with an
 * OkHttp client whose interceptors decide how the token and common parameters are attached. All
 * methods configure one static Retrofit.Builder and then build from it, so the methods that change
 * it are synchronized on the class. This keeps one caller's base URL and client from being swapped
 * in by another caller mid-build. Converter and call-adapter factories added in one call stay on
 * that builder, so a later build from any method inherits them.
 */
package com.dorsatia.vntaxi.network.Service;

import android.text.TextUtils;

import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.network.Service.interceptor.AuthenticationInterceptor;
import com.dorsatia.vntaxi.network.Service.interceptor.BodyInterceptor;
import com.dorsatia.vntaxi.network.utils.HttpConverter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    /**
     * Shared by every factory method. Each call overwrites its base URL and client, while added
     * converter and call-adapter factories accumulate in the builder's lists across calls.
     */
    private static Retrofit.Builder retrofitBuilder =
            new Retrofit.Builder();

    // No need to instantiate this class.
    private ServiceGenerator() {
    }

    /**
     * Requests go out unchanged apart from an access-token header. The token is read from
     * UserManager inside intercept, on every request rather than once at build time, so a token
     * stored after this service was built is still used.
     */
    public static synchronized <S> S createServiceNoParams(Class<S> serviceClass) {
        String apiBaseUrl = MainApp.get().domainIns.getResApi();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        Interceptor bodyInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                String token = "Bearer " + UserManager.getInstance().getToken();
                // The header is added on every request, whether or not a token has been stored.
                requestBuilder.addHeader("access-token", token);
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };

        httpClient.addInterceptor(bodyInterceptor);
        // Retrofit rejects a base URL whose path does not end in a slash, so the domain value must
        // keep its trailing slash.
        retrofitBuilder.baseUrl(apiBaseUrl);
        retrofitBuilder.client(httpClient.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }

    /**
     * Uses the current API domain and reads the stored token once, when the service is built, then
     * passes that value on instead of reading it per request.
     */
    public static <S> S createServiceBodyParams(Class<S> serviceClass) {
        return createServiceBodyParams(serviceClass, MainApp.get().domainIns.getResApi(), UserManager.getInstance().getToken());
    }

    public static <S> S createServiceBodyParams(Class<S> serviceClass, String token) {
        return createServiceBodyParams(serviceClass, MainApp.get().domainIns.getResApi(), token);
    }

    public static <S> S createServiceBodyParams(Class<S> serviceClass, String apiBaseUrl, String token) {
        return createServiceBodyParams(serviceClass, apiBaseUrl, token, null);
    }

    /**
     * This is the full form that the other createServiceBodyParams overloads delegate to. The
     * three-argument overload passes null for the listener, which is handed to BodyInterceptor as
     * given.
     */
    public static synchronized <S> S createServiceBodyParams(Class<S> serviceClass, String apiBaseUrl, String token, BodyInterceptor.HttpExceptionListener httpExceptionListener) {
        // The body interceptor adds the common body params and the token to every request
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        BodyInterceptor bodyInterceptor = new BodyInterceptor(token);
        bodyInterceptor.setHttpExceptionListener(httpExceptionListener);
        httpClient.addInterceptor(bodyInterceptor);
        retrofitBuilder.baseUrl(apiBaseUrl);
        retrofitBuilder.client(httpClient.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // This adapter is what lets interface methods return RxJava2 Observable or Single instead
        // of Retrofit Call.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }

    /**
     * Fixed to TaxiService, so a caller can supply an error listener while still using the current
     * domain and the stored token.
     */
    public static TaxiService createServiceBodyParams(Class<TaxiService> serviceClass, BodyInterceptor.HttpExceptionListener httpExceptionListener) {
        return createServiceBodyParams(serviceClass, MainApp.get().domainIns.getResApi(), UserManager.getInstance().getToken(), httpExceptionListener);
    }

    //apiBaseUrl, domainIns
    public static synchronized <S> S createService(Class<S> serviceClass) {
        // Every request from this client is rewritten as a form POST. The interceptor appends the
        // app's common fields to whatever form body the call already had and adds the access-token
        // header, reading all values again on each request.
        String apiBaseUrl = MainApp.get().domainIns.getResApi();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                // addEncoded inserts names and values exactly as given, without percent-encoding,
                // so each value must already be URL-safe. is_test and client_tester both carry the
                // same tester flag.
                FormBody.Builder formBody = new FormBody.Builder()
                        .addEncoded("company", MainApp.get().companyId())
                        .addEncoded("company_id", MainApp.get().companyId())
                        .addEncoded("language", MainApp.get().getCurrentLanguage().getLanguage())
                        .addEncoded("android_id", MainApp.get().getAndroidId())
                        .addEncoded("apptype_id", MainApp.get().getAppType())
                        .addEncoded("service_id", MainApp.get().getServiceId())
                        .addEncoded("version_id", MainApp.get().getVersionId())
                        .addEncoded("app_id",MainApp.get().getAndroidId())
                        .addEncoded("type", "1")
                        .addEncoded("is_test", String.valueOf(MainApp.get().tester()))
                        .addEncoded("client_tester", String.valueOf(MainApp.get().tester()))
                        .addEncoded("type_app", "1")
                        .addEncoded("province_id", MainApp.get().getProvinceId());

                // client_id is sent only when a non-empty id is stored. The three phone fields and
                // fullname are sent only when a non-empty phone is stored, and fullname then goes
                // out even if it is empty.
                if (!TextUtils.isEmpty(UserManager.getInstance().getClientId())){
                    formBody.addEncoded("client_id", UserManager.getInstance().getClientId());
                }
                if (!TextUtils.isEmpty(UserManager.getInstance().getPhone())){
                    formBody.addEncoded("phone", UserManager.getInstance().getPhone());
                    formBody.addEncoded("phone_client", UserManager.getInstance().getPhone());
                    formBody.addEncoded("client_phone", UserManager.getInstance().getPhone());
                    formBody.addEncoded("fullname", UserManager.getInstance().getFullname());
                }


                //retrieving post params of request
                String body = HttpConverter.bodyToString(request.body());
                // The joining ampersand is added only when the original body is non-empty. An
                // existing body a=1 becomes a=1&company=..., while an empty body becomes just
                // company=... followed by the other fields.
                String newBody = body + (body.length() > 0 ? "&" : "") + HttpConverter.bodyToString(formBody.build());
                String token = "Bearer " + UserManager.getInstance().getToken();
                // post replaces the request method and body, so a call declared as GET also goes
                // out as a form POST carrying the combined fields.
                request =  requestBuilder.post(RequestBody.create(newBody, MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8")))
                        .addHeader("access-token", token).build();

                Request requestAfter = request;
                return chain.proceed(requestAfter);
            }
        });
        retrofitBuilder.baseUrl(apiBaseUrl);
        retrofitBuilder.client(httpClient.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }

    public static synchronized <S> S createService(String apiBaseUrl, String username, String password, Class<S> serviceClass) {
        // HTTP Basic credentials from Credentials.basic take the place of the stored user token.
        // No call adapter is added here, but one added earlier to the shared builder still
        // applies.
        String credentials = Credentials.basic(username, password);
        AuthenticationInterceptor authenticationInterceptor =
                new AuthenticationInterceptor(credentials);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(authenticationInterceptor);

        retrofitBuilder.baseUrl(apiBaseUrl);
        retrofitBuilder.client(httpClient.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }

    /**
     * Works like the Basic-auth createService, but also sets 30-second connect, write and read
     * timeouts and adds a BodyInterceptor.
     */
    public static synchronized <S> S createTotPostService(String apiBaseUrl, String username, String password, Class<S> serviceClass) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        String credentials = Credentials.basic(username, password);
        AuthenticationInterceptor authenticationInterceptor =
                new AuthenticationInterceptor(credentials);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

        BodyInterceptor bodyInterceptor = new BodyInterceptor(password);
        httpClient.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        // OkHttp runs application interceptors in the order they are added, so the authentication
        // interceptor sees each request before the body interceptor does.
        httpClient.addInterceptor(authenticationInterceptor);
        httpClient.addInterceptor(bodyInterceptor);

        retrofitBuilder.baseUrl(apiBaseUrl);
        retrofitBuilder.client(httpClient.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }

    /**
     * Builds a client with no interceptors or timeouts set here, so calls to the given URL carry
     * no token, header or common form fields from this class.
     */
    public static synchronized <S> S createService(Class<S> serviceClass, String url) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        retrofitBuilder.baseUrl(url);
        retrofitBuilder.client(httpClient.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }
}
