/*
 * Response envelope that adds a version_code integer and a content string.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class CheckVersionResponse extends BaseDataResponse {
    public int version_code;
    public String content;
}
