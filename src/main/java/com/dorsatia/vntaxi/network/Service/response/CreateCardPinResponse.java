/*
 * Raw-typed response with an empty inner Data class and no other members.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class CreateCardPinResponse extends BaseDataResponse {
    public class Data {
    }
}
