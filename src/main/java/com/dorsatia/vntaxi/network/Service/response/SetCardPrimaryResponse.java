/*
 * Empty response type built on the raw, untyped BaseDataResponse.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class SetCardPrimaryResponse extends BaseDataResponse {
}
