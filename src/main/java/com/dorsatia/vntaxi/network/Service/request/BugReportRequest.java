/*
 * Error report built only through two factories. exception records an exception's class name and
 * message, while error records a numeric code and a message. Fields of the other kind stay at
 * their defaults: null, or 0 for error_code.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class BugReportRequest extends BaseRequest {

    String api_url;
    int error_code;
    String error_message;
    String exception_message;
    String exception_name;

    private BugReportRequest() {

    }

    /**
     * getMessage may return null, and getName gives the fully qualified class name.
     */
    public static BugReportRequest exception(String apiUrl, Exception e) {
        BugReportRequest request = new BugReportRequest();
        request.api_url = apiUrl;
        request.exception_message = e.getMessage();
        request.exception_name = e.getClass().getName();
        return request;
    }

    public static BugReportRequest error(String apiUrl, int errorCode, String errorMessage) {
        BugReportRequest request = new BugReportRequest();
        request.api_url = apiUrl;
        request.error_code = errorCode;
        request.error_message = errorMessage;
        return request;
    }
}
