/*
 * Plain holder of a reply's text message and integer error code, both public fields.
 */
package com.dorsatia.vntaxi.models.Response;

public class PasswordChangeResponse {
    public String message;
    public int error;

}
