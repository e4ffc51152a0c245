/*
 * Response type with no members, extending the raw BaseDataResponse.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class SetCardAutoResponse extends BaseDataResponse {
}
