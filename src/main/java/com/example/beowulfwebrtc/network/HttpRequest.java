/*
 * Holds one HTTP request for HttpTask. Method and URL are fixed at construction, while headers,
 * body and the two callbacks are set afterwards and stay null until they are set.
 */
package com.example.beowulfwebrtc.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request for HttpTask: method, URL, headers, optional body and callbacks.
 */
public class HttpRequest {
    /**
     * getMethodString returns the constant's name(), so these names must spell the HTTP verbs
     * exactly.
     */
    public enum Method {GET, POST, DELETE}

    /**
     * Receives the whole HttpResponse, with its status code and body, not just the body.
     */
    public interface RequestCallback {
        void onResponse(HttpResponse result);
    }

    /**
     * Receives the response headers as a map from header name to its list of values.
     */
    public interface RequestHeaderCallBack {
        void onMapRespone(Map<String, List<String>> header_data);
    }

    private final Method method;
    private final String url;
    /**
     * setHeaders keeps the caller's map itself, so changes the caller makes to that map later
     * still show in this request.
     */
    private HashMap<String, String> headers;
    /**
     * Stays null for requests that carry no body, such as GET or DELETE, unless a body is set.
     */
    private String postData;
    private RequestCallback callback;
    private RequestHeaderCallBack headerCallBack;

    public HttpRequest(Method method, String url) {
        this.method = method;
        this.url = url;
    }

    public Method getMethod() {
        return method;
    }

    public String getMethodString() {
        return method.name();
    }

    public String getURL() {
        return url;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public RequestHeaderCallBack getHeaderCallBack() {
        return headerCallBack;
    }

    public void setHeaderCallBack(RequestHeaderCallBack headerCallBack) {
        this.headerCallBack = headerCallBack;
    }
}
