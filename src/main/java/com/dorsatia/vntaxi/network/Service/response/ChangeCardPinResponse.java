/*
 * Raw-typed response envelope with no payload type and no added members.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class ChangeCardPinResponse extends BaseDataResponse {
}
