/*
 * Describes the map server's HTTP endpoints for Retrofit. Each method becomes a GET request whose
 * annotated parameters are appended as query-string values, and the response body is converted
 * into the declared response type. Every endpoint takes the API key and a province, and most also
 * carry app, company, user and source identifiers. The paths begin with a slash, so Retrofit
 * resolves them against the root of the base URL and drops any path segment the base URL has.
 */
package com.dorsatia.vntaxi.network.Service.vnmap;

import com.dorsatia.vntaxi.network.Service.vnmap.response.AutocompleteResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.DirectionResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.GeocodingResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.PlaceDetailResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VNMapApi {

    /**
     * Here the source parameter is an int and is_tester is an int flag, while the other values are
     * strings. Retrofit leaves a null string out of the query entirely.
     */
    @GET("/place/autocomplete")
    Single<AutocompleteResponse> autocomplete(
            @Query("province") String province,
            @Query("location") String location,
            @Query("input") String input,
            @Query("key") String key,
            @Query("source") int apiVersion,
            @Query("from_source") String fromSource,
            @Query("province_id") String province_id,
            @Query("company_id") String company_id,
            @Query("user_id") String user_id,
            @Query("type_app") String typeApp,
            @Query("type_source") String typeSource,
            @Query("is_tester") int isTester
    );


    /**
     * Returns the raw response; callers pick a route out of it themselves.
     */
    @GET("/directions")
    Single<DirectionResponse> directionApi(
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("mode") String mode,
            @Query("province") String province,
            @Query("key") String key
    );

    /**
     * Coordinates go as separate lat and lng strings here, unlike the single combined coordinate
     * strings that the geocoding and directions endpoints take.
     */
    @GET("/around")
    Single<SuggestingPointResponse> fetchSuggestingPointAround(
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("province") String province,
            @Query("key") String key,
            @Query("maxdistance") String maxdistance,
            @Query("company_id") String company_id,
            @Query("phone") String phone,
            @Query("from_source") String fromSource,
            @Query("province_id") String province_id,
            @Query("user_id") String user_id,
            @Query("type_app") String typeApp
    );

    /**
     * The latlng parameter carries the point as one combined string.
     */
    @GET("/geocoding")
    Single<GeocodingResponse> geocoding(
            @Query("latlng") String latlng,
            @Query("province") String province,
            @Query("key") String key,
            @Query("company_id") String company_id,
            @Query("phone") String phone,
            @Query("from_source") String fromSource,
            @Query("province_id") String province_id,
            @Query("user_id") String user_id,
            @Query("type_app") String typeApp,
            @Query("type_source") String typeSource
    );

    /**
     * The components and language values are extra filters sent exactly as the caller gives them.
     */
    @GET("/place/details")
    Single<PlaceDetailResponse> placeDetails(
            @Query("place_id") String placeId,
            @Query("province") String province,
            @Query("key") String key,
            @Query("components") String components,
            @Query("language") String language,
            @Query("company_id") String company_id,
            @Query("phone") String phone,
            @Query("from_source") String fromSource,
            @Query("province_id") String province_id,
            @Query("user_id") String user_id,
            @Query("type_app") String typeApp,
            @Query("type_source") String typeSource
    );
}
