package com.dorsatia.vntaxi.utils;

import android.content.Context;
import android.location.Location;

import com.dorsatia.vntaxi.utils.maps.SphericalUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class MapUtils {
    private static final double EARTH_RADIUS = 6371009;
    private static final int ROUTE_COLOR = 0xFF1E88E5;
    private static final float ROUTE_WIDTH = 10f;

    /**
     * Centres the map on latLng at street zoom (15). Does nothing while there is no map.
     */
    public static void moveCamera(GoogleMap map, LatLng latLng) {
        if (map != null && latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
        }
    }

    /**
     * Fits both points with paddingDp around them, in a width x height px map, or in the map's
     * own size when either is 0.
     */
    public static CameraUpdate createCameraUpdate(Context context, LatLng from, LatLng to, int width, int height, int paddingDp) {
        LatLngBounds bounds = LatLngBounds.builder().include(from).include(to).build();
        int padding = (int) (paddingDp * context.getResources().getDisplayMetrics().density);
        return width > 0 && height > 0
                ? CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
                : CameraUpdateFactory.newLatLngBounds(bounds, padding);
    }

    /**
     * Draws the route on the map; null while there is no map.
     */
    public static Polyline drawPath(GoogleMap map, List<LatLng> points) {
        if (map == null || points == null) {
            return null;
        }
        return map.addPolyline(new PolylineOptions().addAll(points).width(ROUTE_WIDTH).color(ROUTE_COLOR).geodesic(true));
    }

    public static double DistanceInMeter(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * The square of meters each side of center.
     */
    public static LatLngBounds boundOfCenter(LatLng center, double meters) {
        double dLat = Math.toDegrees(meters / EARTH_RADIUS);
        double dLng = dLat / Math.cos(Math.toRadians(center.latitude));
        return new LatLngBounds(new LatLng(center.latitude - dLat, center.longitude - dLng),
                new LatLng(center.latitude + dLat, center.longitude + dLng));
    }

    /**
     * "lat,lng" as the map API's query parameters take it; null (parameter left out) for no point.
     */
    public static String latlng2Query(LatLng latLng) {
        return latLng == null ? null : latLng.latitude + "," + latLng.longitude;
    }

    public static float bearingBetweenLatLngs(LatLng from, LatLng to) {
        return (float) SphericalUtil.computeHeading(from, to);
    }
}
