/*
 * Rewrites each outgoing request into a signed form-urlencoded POST. intercept reads the original
 * body as JSON, flattens it with convertToParams into sorted key=value pairs, appends a shasum of
 * the unencoded string, and sends the encoded string as the new body with a bearer access-token
 * header. Any non-200 status is reported to an optional listener before the response is returned
 * unchanged. The token is fixed at construction; the listener can be set or replaced at any time.
 */
package com.dorsatia.vntaxi.network.Service.interceptor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorsatia.vntaxi.network.utils.HttpConverter;
import com.dorsatia.vntaxi.utils.Encode;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BodyInterceptor implements Interceptor {
    HttpExceptionListener httpExceptionListener;
    /**
     * Sent as "Bearer " plus this value on every request this interceptor handles.
     */
    private final String token;

    public void setHttpExceptionListener(HttpExceptionListener httpExceptionListener) {
        this.httpExceptionListener = httpExceptionListener;
    }

    public BodyInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String json = HttpConverter.bodyToString(request.body());
        String value = convertToParams(json, false);
        // The hash covers the string before URL encoding, leading "&" included. For example,
        // {"b":"x","a":"y"} gives "&a=y&b=x&shasum=" plus sha256("&a=y&b=x").
        String shaSum = "&shasum=" + Encode.sha256(value);
        String body = convertToParams(json, true) + shaSum;
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/x-www-form-urlencoded" + ";charset=UTF-8"));
        // The method becomes POST whatever the original was; addHeader appends, so a header
        // already present with the same name is kept alongside.
        request = builder.post(requestBody)
                .addHeader("Connection", "keep-alive")
                .addHeader("Accept", "*/*")
                .addHeader("access-token", "Bearer " + token).build();
        Response response = chain.proceed(request);
        // Any status other than 200, including other 2xx codes such as 201 or 204, triggers the
        // listener; the response still goes back to the caller either way.
        if (response.code() != 200) {
            if (httpExceptionListener != null) {
                httpExceptionListener.onStatus(response.code());
            }
        }
        return response;

    }

    /**
     * Gson reads JSON numbers as Double, so 5 becomes "5.0" here and in the hash. Nested objects
     * are written with Map.toString. Keys and values are URL-encoded when encoded is true.
     */
    String convertToParams(String json, boolean encoded) throws IOException {
        Map<String, Object> map = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        ArrayList<String> keys = new ArrayList<>(map.keySet());
        // Sorting keys makes the signed string independent of JSON field order, so the same data
        // always yields the same hash.
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            String value = map.get(key).toString();
            builder.append("&");
            builder.append(encoded ? URLEncoder.encode(key, "UTF-8") : key);
            builder.append("=");
            // URLEncoder turns a space into "+", so a value "a b" is sent as "a+b" while the hash
            // was taken over "a b".
            builder.append(encoded ? URLEncoder.encode(value, "UTF-8") : value);
        }
        return builder.toString();
    }

    /**
     * Receives the HTTP status of every non-200 response; it runs inside intercept, on whichever
     * thread executes the call.
     */
    public interface HttpExceptionListener {
        void onStatus(int httpStatus);
    }
}
