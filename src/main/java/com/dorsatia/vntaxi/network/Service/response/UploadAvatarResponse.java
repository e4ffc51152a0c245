/*
 * Response type with no fields of its own, extending the raw BaseDataResponse.
 */
package com.dorsatia.vntaxi.network.Service.response;

public class UploadAvatarResponse extends BaseDataResponse {
}
