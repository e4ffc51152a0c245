/*
 * Marker response type adding nothing to the raw BaseDataResponse.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class RemoveTokenizationResponse extends BaseDataResponse {
}
