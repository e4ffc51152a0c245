/*
 * Spherical geometry on LatLng points; computeHeading gives the starting direction of the shortest
 * path between two points on a sphere.
 */
package com.dorsatia.vntaxi.utils.maps;

import com.google.android.gms.maps.model.LatLng;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

public class SphericalUtil {

    /**
     * Initial great-circle bearing from one point to another, in degrees clockwise from north,
     * in [-180, 180].
     */
    public static double computeHeading(LatLng from, LatLng to) {
        double fromLat = toRadians(from.latitude);
        double toLat = toRadians(to.latitude);
        double dLng = toRadians(to.longitude - from.longitude);
        // atan2 picks the quadrant from the signs of both arguments. Due east along the equator
        // gives atan2(positive, 0) = 90 degrees, and due south gives atan2(0, negative) = 180.
        return toDegrees(atan2(sin(dLng) * cos(toLat),
                cos(fromLat) * sin(toLat) - sin(fromLat) * cos(toLat) * cos(dLng)));
    }
}
