/*
 * Holds a directions reply: a status and a list of routes. Each route has legs carrying distance
 * and duration, plus an encoded overview polyline that getPolyline decodes into points.
 */
package com.dorsatia.vntaxi.network.Service.vnmap.response;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.utils.Utils;
import com.dorsatia.vntaxi.utils.maps.PolyUtil;

import java.util.ArrayList;
import java.util.List;

public class DirectionResponse {

    public String status;
    public List<Route> routes;

    public boolean isOK() {
        return "OK".equals(status) && !Utils.arrayEmpty(routes);
    }

    public class Distance {
        public String text;
        public float value;

        /**
         * Divides the raw value by 1000 and keeps one decimal by rounding in tenths. For example,
         * 12345 becomes 123.45 tenths, rounds to 123, and returns "12.3".
         */
        public String getKmValue() {
            return String.valueOf(Math.round(value / 1000f * 10) / 10f);
        }
    }

    public class Duration {
        public String text;
        public float value;
    }

    public class Leg {
        public Distance distance;
        public Duration duration;

    }

    public class OverviewPolyline {
        String points;

        public String getPoints() {
            return points;
        }
    }

    public class Route {
        public List<Leg> legs = null;
        public OverviewPolyline overview_polyline;

        /**
         * Reads only the first leg, and throws if legs is null or empty.
         */
        public Distance getDistance() {
            return legs.get(0).distance;
        }

        public Duration getDuration() {
            return legs.get(0).duration;
        }

        public String getOverviewPolyline() {
            return overview_polyline != null ? overview_polyline.getPoints() : null;
        }

        /**
         * Returns an empty list rather than null when there is no polyline.
         */
        public List<LatLng> getPolyline() {
            if (overview_polyline != null) {
                return PolyUtil.decode(overview_polyline.getPoints());
            }

            return new ArrayList<>();
        }
    }
}
