/*
 * Keeps a saved home and work address with their coordinates in a private SharedPreferences file,
 * caching each value in a field after the first read. saveWork updates the work cache and writes
 * the address, latitude and longitude as strings. The getters return a cached non-null value or
 * else read the stored strings back, building a LatLng only when both latitude and longitude are
 * present. One shared instance comes from getInstance.
 */
package com.dorsatia.vntaxi.global.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

public class MostlyAddressPreference {


    Context mContext;
    String ARG_PREFERENCE = "MostlyAddressPreference";
    String ARG_HOME_LAT = "ARG_HOME_LAT";
    String ARG_HOME_LNG = "ARG_HOME_LNG";
    String ARG_HOME_ADDRESS = "ARG_HOME_ADDRESS";
    String ARG_WORK_LAT = "ARG_WORK_LAT";
    String ARG_WORK_LNG = "ARG_WORK_LNG";
    String ARG_WORK_ADDRESS = "ARG_WORK_ADDRESS";

    String homeAddress;
    LatLng homeLocation;

    String workAddress;
    LatLng workLocation;


    public static MostlyAddressPreference instance;

    public MostlyAddressPreference(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Later calls ignore their context argument; the context from the first call is kept for as
     * long as the instance lives.
     */
    public static MostlyAddressPreference getInstance(Context context) {
        if (instance == null) {
            instance = new MostlyAddressPreference(context);
        }
        return instance;
    }


    public void saveWork(String workAddress, LatLng workLocation){
        this.workAddress = workAddress;
        this.workLocation = workLocation;

        SharedPreferences.Editor editor = mContext.getSharedPreferences(ARG_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString(ARG_WORK_ADDRESS, workAddress);
        // Coordinates are stored as decimal strings, e.g. 10.7769 is written as "10.7769", which
        // Double.parseDouble in getWorkLocation turns back into the same double.
        editor.putString(ARG_WORK_LAT, String.valueOf(workLocation.latitude));
        editor.putString(ARG_WORK_LNG, String.valueOf(workLocation.longitude));

        // apply writes in the background, but readers in this process already see the new values
        // through the fields set above.
        editor.apply();
    }

    public LatLng getHomeLocation(){
        if (homeLocation != null){
            return homeLocation;
        }
        String lat = mContext.getSharedPreferences(ARG_PREFERENCE, Context.MODE_PRIVATE).getString(ARG_HOME_LAT, null);
        String lng = mContext.getSharedPreferences(ARG_PREFERENCE, Context.MODE_PRIVATE).getString(ARG_HOME_LNG, null);

        homeLocation = null;
        // If either key is missing the result stays null, and because the cache is still null the
        // next call reads preferences again.
        if (lat != null && lng != null){
            homeLocation = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }

        return homeLocation;
    }


    public LatLng getWorkLocation(){
        if (workLocation != null){
            return workLocation;
        }
        String lat = mContext.getSharedPreferences(ARG_PREFERENCE, Context.MODE_PRIVATE).getString(ARG_WORK_LAT, null);
        String lng = mContext.getSharedPreferences(ARG_PREFERENCE, Context.MODE_PRIVATE).getString(ARG_WORK_LNG, null);

        this.workLocation = null;
        if (lat != null && lng != null){
            workLocation = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }

        return workLocation;
    }


    public String getHomeAddress(){
        if (homeAddress != null){
            return homeAddress;
        }

        // A missing address caches null, so preferences are read again on every call until a value
        // exists.
        return homeAddress = mContext.getSharedPreferences(ARG_PREFERENCE, Context.MODE_PRIVATE).getString(ARG_HOME_ADDRESS, null);
    }

    public String getWorkAddress(){
        if (workAddress != null){
            return workAddress;
        }

        return workAddress = mContext.getSharedPreferences(ARG_PREFERENCE, Context.MODE_PRIVATE).getString(ARG_WORK_ADDRESS, null);
    }

}
