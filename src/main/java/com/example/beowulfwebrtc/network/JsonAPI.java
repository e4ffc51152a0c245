/*
 * Wraps JSON-oriented GET, POST and DELETE calls into HttpRequest objects and runs each one on a
 * new HttpTask. Every method forces a Content-Type of application/json into the caller's header
 * map. Each one also adapts the JsonCallback into a RequestCallback that reports the status code
 * and body text, then queues the task on AsyncTask.SERIAL_EXECUTOR. One POST overload also
 * registers a header callback that receives the response header map. HttpTask delivers results and
 * listener events on the main thread.
 */
package com.example.beowulfwebrtc.network;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsonAPI {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static JsonAPI ourInstance = new JsonAPI();

    public static JsonAPI getInstance() {
        return ourInstance;
    }

    private JsonAPI() {

    }


    /**
     * The header map must be non-null and is changed in place: its Content-Type entry is set,
     * overwriting any value the caller supplied.
     */
    public void get(HashMap<String, String> header, String url, JsonCallback finish, JsonRequestListener jsonRequestListener) {
        Log.d("GET Method: ", url);

        header.put("Content-Type", "application/json");

        HttpRequest httpRequest = new HttpRequest(HttpRequest.Method.GET, url);
        httpRequest.setHeaders(header);
        httpRequest.setCallback(callbackForJsonCallback(finish));
        HttpTask task = new HttpTask(jsonRequestListener);
        // SERIAL_EXECUTOR runs every task submitted this way one at a time in submission order, so
        // a slow request delays the ones queued behind it.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, httpRequest);
    }

    public void post(final HashMap<String, String> header, final String url, final JSONObject json, JsonCallback finish, final JsonRequestListener jsonRequestListener) {
        Log.d("POST Json Method: ", url);

        header.put("Content-Type", "application/json");

        HttpRequest httpRequest = new HttpRequest(HttpRequest.Method.POST, url);
        httpRequest.setHeaders(header);
        httpRequest.setCallback(callbackForJsonCallback(finish));
        // With no body set, HttpTask leaves output disabled and sends nothing after the headers.
        if (json != null) {
            httpRequest.setPostData(json.toString());
        }
        HttpTask httpTask = new HttpTask(jsonRequestListener);
        httpTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, httpRequest);
    }

    public void post(final HashMap<String, String> header, final String url, final String json, JsonCallback finish, final JsonRequestListener jsonRequestListener) {
        Log.d("POST String Method: ", url);

        header.put("Content-Type", "application/json");

        HttpRequest httpRequest = new HttpRequest(HttpRequest.Method.POST, url);
        httpRequest.setHeaders(header);
        httpRequest.setCallback(callbackForJsonCallback(finish));
        // The string is passed through as given; a null string means no body is sent.
        httpRequest.setPostData(json);


        HttpTask httpTask = new HttpTask(jsonRequestListener);
        httpTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, httpRequest);
    }

    public void post(final HashMap<String, String> header, final String url, final String json, JsonCallback finish, final MapCallbackWithHeader mapCallbackWithHeader, final JsonRequestListener jsonRequestListener) {
        Log.d("POST String Method: ", url);

        header.put("Content-Type", "application/json");

        HttpRequest httpRequest = new HttpRequest(HttpRequest.Method.POST, url);
        httpRequest.setHeaders(header);
        httpRequest.setCallback(callbackForJsonCallback(finish));
        httpRequest.setPostData(json);

        // Both branches run the task the same way; the header callback is attached only when one
        // is supplied.
        if (mapCallbackWithHeader != null) {
            httpRequest.setHeaderCallBack(callbackForJsonCallbackHeader(mapCallbackWithHeader));
            HttpTask httpTask = new HttpTask(jsonRequestListener);
            httpTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, httpRequest);
        } else {
            HttpTask httpTask = new HttpTask(jsonRequestListener);
            httpTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, httpRequest);
        }

    }


    /**
     * Works like the string POST but uses the DELETE method; a non-null json string is sent as the
     * request body.
     */
    public void delete(final HashMap<String, String> header, final String url, final String json, JsonCallback finish, final JsonRequestListener jsonRequestListener) {
        Log.d("POST String Method: ", url);

        header.put("Content-Type", "application/json");

        HttpRequest httpRequest = new HttpRequest(HttpRequest.Method.DELETE, url);
        httpRequest.setHeaders(header);
        httpRequest.setCallback(callbackForJsonCallback(finish));
        httpRequest.setPostData(json);

        HttpTask httpTask = new HttpTask(jsonRequestListener);
        httpTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, httpRequest);
    }

    /**
     * Forwards the status code and raw body text. finish is called without a null check, so
     * callers must supply one; after a failure it receives the values from an empty HttpResponse.
     */
    private HttpRequest.RequestCallback callbackForJsonCallback(final JsonCallback jsonCallback) {
        return new HttpRequest.RequestCallback() {
            @Override
            public void onResponse(HttpResponse result) {
                String response = result.getResponse();
                jsonCallback.onResponse(result.getResponseCode(), response);
            }
        };
    }

    /**
     * The map may be null after a failed request, because HttpTask passes null headers when the
     * response code is 0.
     */
    private HttpRequest.RequestHeaderCallBack callbackForJsonCallbackHeader(final MapCallbackWithHeader mapCallbackWithHeader) {
        return new HttpRequest.RequestHeaderCallBack() {
            @Override
            public void onMapRespone(Map<String, List<String>> header_data) {
                mapCallbackWithHeader.onResponse(header_data);
            }
        };
    }

    public interface MapCallbackWithHeader {
        void onResponse(Map<String, List<String>> map);
    }

    /**
     * genericData holds the response body, which is read from the error stream for codes other
     * than 200 and 302.
     */
    public interface JsonCallback {
        void onResponse(int responseCode, String genericData);
    }

    /**
     * onBeginRequest fires on the main thread before the request starts, and onEndRequest fires
     * after the response callbacks have run.
     */
    public interface JsonRequestListener {
        void onBeginRequest();

        void onEndRequest();
    }
}
