/*
 * Request body for saving a favourite address. The constructor fixes the map id, name, address and
 * coordinates in final fields and stores the address type in the inherited type field.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.network.Service.request.BaseRequest;

public class AddFavouriteAddressRequest extends BaseRequest {

    private final String map_id;
    private final String name;
    private final String address;
    private final double lat;
    private final double lng;


    public AddFavouriteAddressRequest(String map_id, String name, int addressType, String address, double lat, double lng) {
        // type comes from BaseRequest and holds the number as its decimal string, e.g. 2 becomes
        // "2".
        this.type = String.valueOf(addressType);
        this.map_id = map_id;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

}
