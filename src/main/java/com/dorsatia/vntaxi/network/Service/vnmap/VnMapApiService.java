/*
 * Implements the map operations by calling the VNMapApi endpoints on a server whose URL and key
 * come from the current user's profile. Each method builds a Retrofit client for that URL and
 * fills the endpoint's many query values from MainApp, UserManager and fixed literals. Some
 * methods then reshape the reply with map, and each hands its Single to wrapApiServiceSingle from
 * BaseApiService. Failed status checks are turned into errors carrying the server's status text,
 * so subscribers see them in onError rather than as a value.
 */
package com.dorsatia.vntaxi.network.Service.vnmap;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.network.Service.ServiceGenerator;
import com.dorsatia.vntaxi.network.Service.base.BaseApiService;
import com.dorsatia.vntaxi.network.Service.vnmap.response.AutocompleteResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.DirectionResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.GeocodingResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.PlaceDetailResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse;
import com.dorsatia.vntaxi.utils.MapUtils;

import io.reactivex.Single;

public class VnMapApiService extends BaseApiService implements IVnMapApiService {

    /**
     * Both fields are read from the current user once, when an instance is constructed. A later
     * change to that user's map settings therefore only reaches instances created afterwards.
     */
    String mapKey = UserManager.getInstance().getUser().getKeyVnMap();
    String mapUrl = UserManager.getInstance().getUser().getUrlVnMap();

    @Override
    public Single<AutocompleteResponse> autocomplete(LatLng userLocation, String query) {
        // The province id fills both province and province_id, and the package name is sent as
        // from_source. The source value is fixed at 3 and type_source at "1".
        return wrapApiServiceSingle(
                ServiceGenerator.createService(VNMapApi.class, mapUrl)
                        .autocomplete(
                                MainApp.get().getProvinceId(),
                                MapUtils.latlng2Query(userLocation),
                                query,
                                mapKey,
                                3,
                                MainApp.get().getPackageName(),
                                MainApp.get().getProvinceId(),
                                MainApp.get().getCompanyId(),
                                UserManager.getInstance().getClientId(),
                                MainApp.get().getAppType(),
                                "1" ,
                                MainApp.get().tester()
                        )
        );
    }

    @Override
    public Single<String> geocoding(LatLng location) {
        return wrapApiServiceSingle(
                ServiceGenerator.createService(VNMapApi.class, mapUrl)
                        .geocoding(
                                MapUtils.latlng2Query(location),
                                MainApp.get().getProvinceId(),
                                mapKey,
                                MainApp.get().companyId(),
                                MainApp.get().getPhone(),
                                MainApp.get().getPackageName(),
                                MainApp.get().getProvinceId(),
                                UserManager.getInstance().getClientId(),
                                MainApp.get().getAppType(),
                                "1"
                        )
                        .map(response -> {
                            // On success the Single emits the first result's formatted address.
                            // RxJava 2 does not allow map to return null, so a first result
                            // without an address also ends the Single in error.
                            if (response.isOk()) {
                                return response.getAddress();
                            }
                            // Any other status becomes an Exception whose message is the status
                            // text, delivered through onError.
                            throw new Exception(response.getStatus());
                        })
        );
    }

    @Override
    public Single<PlaceDetailResponse> placeDetails(String placeId) {
        // The place lookup is pinned to components "country:vn" and language "vi". The reply is
        // returned whole, so callers check isOK themselves.
        return wrapApiServiceSingle(
                ServiceGenerator.createService(VNMapApi.class, mapUrl)
                        .placeDetails(placeId,
                                MainApp.get().getProvinceId(),
                                mapKey,
                                "country:vn",
                                "vi",
                                MainApp.get().getCompanyId(),
                                MainApp.get().getPhone(),
                                MainApp.get().getPackageName(),
                                MainApp.get().getProvinceId(),
                                UserManager.getInstance().getClientId(),
                                MainApp.get().getAppType(),
                                "1"

                        )
        );
    }

    @Override
    public Single<DirectionResponse.Route> directionApi(LatLng origin, LatLng dest) {
        // Asks for mode "car" and sends only province and key as context, fewer identifiers than
        // the other calls.
        return wrapApiServiceSingle(
                ServiceGenerator.createService(VNMapApi.class, mapUrl)
                        .directionApi(MapUtils.latlng2Query(origin),
                                MapUtils.latlng2Query(dest),
                                "car",
                                MainApp.get().getProvinceId(),
                                mapKey
                        )
                        .map(directionResponse -> {
                            // isOK requires routes to be non-empty, so index 0 cannot go out of
                            // range; any routes after the first are dropped.
                            if (directionResponse.isOK()) {
                                return directionResponse.routes.get(0);
                            }
                            throw new Exception(directionResponse.status);
                        })
        );
    }

    @Override
    public Single<SuggestingPointResponse> fetchSuggestingPointAround(LatLng latLng) {
        // Sends the point as two plain String.valueOf numbers and a fixed maxdistance of "100".
        // Unlike the other calls, from_source carries getNameApp instead of the package name, and
        // no type_source is sent.
        return wrapApiServiceSingle(
                ServiceGenerator.createService(VNMapApi.class, mapUrl)
                        .fetchSuggestingPointAround(
                                String.valueOf(latLng.latitude),
                                String.valueOf(latLng.longitude),
                                MainApp.get().getProvinceId(),
                                mapKey, "100",
                                MainApp.get().getCompanyId(),
                                MainApp.get().getPhone(),
                                MainApp.get().getNameApp(),
                                MainApp.get().getProvinceId(),
                                UserManager.getInstance().getClientId(),
                                MainApp.get().getAppType()
                        )
        );
    }
}
