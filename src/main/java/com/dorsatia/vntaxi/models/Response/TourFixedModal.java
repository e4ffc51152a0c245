package com.dorsatia.vntaxi.models.Response;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A fixed-price route. on_way_select is the row's one-way (true) or two-way (false) choice, null
 * until chosen; it is screen state, not server data.
 */
public class TourFixedModal {
    public String province_name;
    public String destination;
    public String taxi_type_name;
    public String price_oneway;
    public String price_holiday;
    public String distance_oneway;
    public transient AtomicBoolean on_way_select;
}
