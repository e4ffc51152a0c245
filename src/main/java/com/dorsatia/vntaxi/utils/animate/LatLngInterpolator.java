/*
 * Interpolates between two map positions for marker animation. Linear moves latitude and longitude
 * in proportion to fraction and takes the shorter way round in longitude.
 */
package com.dorsatia.vntaxi.utils.animate;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lngDelta = b.longitude - a.longitude;
            // Take the short way across the 180th meridian.
            if (Math.abs(lngDelta) > 180) {
                // Example: going from longitude 170 to -170 gives a delta of -340, which becomes
                // 20, so the path is 20 degrees rather than 340.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            // Partway through, longitude can pass 180; for example 170 + 20 * 0.5 = 180. LatLng's
            // constructor wraps it back into range.
            return new LatLng((b.latitude - a.latitude) * fraction + a.latitude, lngDelta * fraction + a.longitude);
        }
    }
}
