/*
 * Models a directions response: routes made of legs, each leg with a distance and duration, plus
 * an encoded overview polyline. Route reads only the first leg, so legs must hold at least one
 * entry. Without a polyline, getOverviewPolyline returns null while getPolyline returns an empty
 * list; otherwise getPolyline decodes the points with PolyUtil.
 */
package com.dorsatia.vntaxi.network.Service.googleservice.modal;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.utils.maps.PolyUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteDirectionResponse {

    public List<Route> routes = null;
    public String status;

    public class Distance {
        public String text;
        public float value;

        /**
         * Divides value by 1000 and rounds to one decimal: 12345 gives 123.45 after the multiply,
         * rounds to 123, then 12.3 and "12.3"; 950 gives "1.0".
         */
        public String getKmValue() {
            return String.valueOf((float) Math.round((value / 1000) * 10) / 10);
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

        public Distance getDistance() {
            return legs.get(0).distance;
        }

        public Duration getDuration() {
            return legs.get(0).duration;
        }
        public String getOverviewPolyline() {
            return overview_polyline != null? overview_polyline.getPoints() : null;
        }

        public List<LatLng> getPolyline() {
            return  overview_polyline != null? PolyUtil.decode(overview_polyline.getPoints()) : new ArrayList<>();
        }
    }
}
