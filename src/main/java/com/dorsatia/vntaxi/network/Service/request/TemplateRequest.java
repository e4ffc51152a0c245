/*
 * Adds no fields of its own, so only the inherited base request data is carried.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class TemplateRequest extends BaseRequest {
    public TemplateRequest() {

    }
}
