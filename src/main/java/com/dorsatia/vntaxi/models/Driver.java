package com.dorsatia.vntaxi.models;

/**
 * A car near the user. Position and bearing arrive as text and are parsed by the map code.
 */
public class Driver {
    private String serialtaxi;
    private String lat;
    private String lng;
    private String bearing;

    public String getSerialtaxi() {
        return serialtaxi;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getBearing() {
        return bearing;
    }
}
