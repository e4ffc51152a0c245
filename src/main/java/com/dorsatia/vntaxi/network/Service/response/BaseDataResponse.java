/*
 * Common envelope for server replies: error, message and result codes plus a typed data payload
 * read from JSON. The error and success factories build local results without any reply.
 */
package com.dorsatia.vntaxi.network.Service.response;

import java.util.List;

public class BaseDataResponse<T> {
    private int error;
    private String message;
    private int result;
    private T data;

    public static BaseDataResponse error(Throwable error) {
        return new BaseDataResponse(error);
    }

    public BaseDataResponse() {

    }

    /**
     * Marks failure with error 1 and the throwable's localized message, while result stays 0 and
     * data stays null.
     */
    public BaseDataResponse(Throwable error) {
        this.error = 1;
        this.message = error.getLocalizedMessage();
    }

    public static BaseDataResponse success() {
        BaseDataResponse baseDataResponse = new BaseDataResponse();
        baseDataResponse.error = 0;
        baseDataResponse.result = 1;
        return baseDataResponse;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getResult() {
        return result;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Null data counts as absent, and a List counts only when it is non-empty. Any other non-null
     * payload counts as data.
     */
    public boolean hasData() {
        if (data == null)
            return false;
        if (data instanceof List) {
            return ((List) data).size() > 0;
        }
        return true;
    }
}
