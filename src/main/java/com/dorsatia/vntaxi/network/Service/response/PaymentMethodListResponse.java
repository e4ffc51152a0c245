/*
 * Response type extending the raw BaseDataResponse, with no payload type or members.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class PaymentMethodListResponse extends BaseDataResponse {
}
