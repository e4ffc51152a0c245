/*
 * Response type extending raw BaseDataResponse without any fields or methods.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class RevokeDeletingAccount extends BaseDataResponse {
}
