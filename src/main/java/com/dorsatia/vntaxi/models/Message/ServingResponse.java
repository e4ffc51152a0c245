package com.dorsatia.vntaxi.models.Message;

/**
 * The status of a serving event: 2 serving, anything else completed.
 */
public class ServingResponse {
    public int status;
}
