/*
 * Request body carrying, in a final field, the id of the favourite address to delete.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.network.Service.request.BaseRequest;

public class DeleteFavouriteAddressRequest extends BaseRequest {
    private final String id;

    public DeleteFavouriteAddressRequest(String id) {
        this.id = id;
    }
}
