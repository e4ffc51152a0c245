/*
 * Holds a place-details reply and extracts the place's coordinates from result.geometry.location.
 */
package com.dorsatia.vntaxi.network.Service.vnmap.response;

import com.google.android.gms.maps.model.LatLng;

public class PlaceDetailResponse {

    DetailResultData result;
    String status;

    public String getStatus() {
        return status;
    }

    public boolean isOK() {
        return "OK".equals(status) && result != null;
    }

    /**
     * Returns null when the status is not OK, or when geometry or location is missing, because the
     * resulting NullPointerException is swallowed by the empty catch.
     */
    public LatLng getLocation() {
        try {
            if (isOK()) {
                Location location = result.geometry.location;
                return new LatLng(location.lat, location.lng);
            }
        } catch (Exception e) {
        }

        return null;
    }

    public static class Geometry {
        Location location;
    }

    public class Location {
        double lat;
        double lng;
    }

    public static class DetailResultData {
        Geometry geometry;
    }
}
