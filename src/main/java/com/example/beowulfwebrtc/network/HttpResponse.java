/*
 * Carries a finished request's status code and body together with the callbacks that should
 * receive them; the response headers are attached afterwards through setHeader_data.
 */
package com.example.beowulfwebrtc.network;

import java.util.List;
import java.util.Map;

/**
 * Result of an HttpTask. The empty form is what a failed request returns: code 0, no body, no
 * callbacks.
 */
public class HttpResponse {
    /**
     * In the empty form these stay at their defaults: 0 for the int, null for the rest.
     */
    private int responseCode;
    private String response;
    private HttpRequest.RequestCallback callback;
    private HttpRequest.RequestHeaderCallBack requestHeaderCallBack;
    private Map<String, List<String>> header_data;

    public HttpResponse() {
    }

    public HttpResponse(int responseCode, String response, HttpRequest.RequestCallback callback) {
        this.responseCode = responseCode;
        this.response = response;
        this.callback = callback;
    }

    /**
     * Chains to the three-argument constructor, so both forms fill code, body and callback the
     * same way; only the header callback is added here.
     */
    public HttpResponse(int responseCode, String response, HttpRequest.RequestCallback callback, HttpRequest.RequestHeaderCallBack headerCallBack) {
        this(responseCode, response, callback);
        this.requestHeaderCallBack = headerCallBack;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponse() {
        return response;
    }

    public HttpRequest.RequestCallback getCallback() {
        return callback;
    }

    public HttpRequest.RequestHeaderCallBack getRequestHeaderCallBack() {
        return requestHeaderCallBack;
    }

    /**
     * Not part of any constructor, so the headers are null until this setter runs.
     */
    public void setHeader_data(Map<String, List<String>> header_data) {
        this.header_data = header_data;
    }
}
