/*
 * Checked exception pairing a message with an integer error code; the static error factory only
 * calls the constructor, which always overwrites the default of 1.
 */
package com.dorsatia.vntaxi.network.Service.exception;

public class UnsuccessfulResult extends Exception {
    int error = 1;

    public UnsuccessfulResult(int error, String message) {
        super(message);
        this.error = error;
    }

    public static UnsuccessfulResult error(int code, String message) {
        return new UnsuccessfulResult(code, message);
    }
}
