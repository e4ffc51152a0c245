package com.dorsatia.vntaxi.utils.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolyUtil {

    /**
     * Decodes a route in Google's encoded polyline format: each point is a latitude and a
     * longitude delta from the previous point, in 1e-5 degrees, written as 5-bit chunks offset by 63.
     */
    public static List<LatLng> decode(String encodedPath) {
        List<LatLng> path = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encodedPath.length()) {
            for (int i = 0; i < 2; i++) {
                int result = 0, shift = 0, b;
                do {
                    b = encodedPath.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int delta = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                if (i == 0) lat += delta;
                else lng += delta;
            }
            path.add(new LatLng(lat * 1e-5, lng * 1e-5));
        }
        return path;
    }
}
