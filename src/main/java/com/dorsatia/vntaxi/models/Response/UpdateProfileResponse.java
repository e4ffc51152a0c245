/*
 * Plain holder of a message, an integer error code and an integer result.
 */
package com.dorsatia.vntaxi.models.Response;

public class UpdateProfileResponse {

    public String message;
    public int error;
    public int result;

}
