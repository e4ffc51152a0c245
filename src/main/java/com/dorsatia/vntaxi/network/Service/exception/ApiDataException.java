/*
 * Checked exception that can be built with or without a message.
 */
package com.dorsatia.vntaxi.network.Service.exception;

public class ApiDataException extends Exception {
    public ApiDataException() {
    }

    public ApiDataException(String message) {
        super(message);
    }
}
