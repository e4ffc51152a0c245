package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.network.Service.request.BaseRequest;

/**
 * Request body for changing a saved address, found by its id; the fields are sent under these
 * names.
 */
public class EditFavouriteAddressRequest extends BaseRequest {
    private final String id;
    private final String name;
    private final String address;
    private final double lat;
    private final double lng;

    public EditFavouriteAddressRequest(String id, String name, int addressType, String address, double lat, double lng) {
        this.type = String.valueOf(addressType);
        this.id = id;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }
}
