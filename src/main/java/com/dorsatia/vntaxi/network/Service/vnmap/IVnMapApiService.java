/*
 * Declares the map operations the app uses, each as an RxJava Single that emits one value or one
 * error: place search, reverse geocoding to an address string, place lookup, a single route
 * between two points, and nearby suggested points.
 */
package com.dorsatia.vntaxi.network.Service.vnmap;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.network.Service.vnmap.response.AutocompleteResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.DirectionResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.PlaceDetailResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse;

import io.reactivex.Single;

public interface IVnMapApiService {
    Single<AutocompleteResponse> autocomplete(LatLng userLocation, String query);

    Single<String> geocoding(LatLng location);

    Single<PlaceDetailResponse> placeDetails(String placeId);

    Single<DirectionResponse.Route> directionApi(LatLng origin, LatLng dest);

    Single<SuggestingPointResponse> fetchSuggestingPointAround(LatLng latLng);
}
