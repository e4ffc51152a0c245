/*
 * Declares a request type that inherits everything from BaseRequest and adds no fields of its own.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.network.Service.request.BaseRequest;

public class FetchListFavouriteAddressRequest extends BaseRequest {
}
