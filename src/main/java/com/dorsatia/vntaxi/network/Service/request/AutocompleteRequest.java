/*
 * Place-autocomplete query on top of BaseRequest, with a fixed "vi" language and a "country:vn"
 * component filter. sessiontoken is left null.
 */
package com.dorsatia.vntaxi.network.Service.request;

public class AutocompleteRequest extends BaseRequest {
    public String k;
    public String language = "vi";
    public String components = "country:vn";
    public String sessiontoken;
    public String location;

    public AutocompleteRequest( String query,  double lat, double lng) {
        this.k = query;
        // Joined with Java's double-to-text conversion, so 10.5 and 106.7 give "10.5,106.7".
        this.location = lat + "," + lng;
    }
}
