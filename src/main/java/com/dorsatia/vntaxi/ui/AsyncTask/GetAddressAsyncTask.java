package com.dorsatia.vntaxi.ui.AsyncTask;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes one LatLng into a readable address off the main thread and hands the text to a
 * listener on the main thread. doInBackground takes the first argument given to execute, asks
 * Geocoder for at most one result and joins that result's first two address lines. onPostExecute
 * then passes the string to the listener set by addListener. Failures return a fixed fallback
 * message rather than null.
 */
public class GetAddressAsyncTask extends AsyncTask<LatLng, Void, String> {

    Context mContext;

    public interface CompletedTask {
        void onCompleted(String address);
    }

    CompletedTask listener;

    public GetAddressAsyncTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected String doInBackground(LatLng... voids) {
        // Only the first LatLng passed to execute is used.
        LatLng currentLocation = voids[0];
        String address = getCenterAddress(currentLocation);
        return address;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // With no listener set, the result is dropped. Set the listener before execute, since it
        // is read only here.
        if (listener != null) {
            listener.onCompleted(s);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private String getCenterAddress(LatLng location) {
        Geocoder geoCoder = new Geocoder(mContext, Locale.getDefault());
        try {
            List<Address> list = geoCoder.getFromLocation(location.latitude, location.longitude, 1);
            if (list == null) {
                return "Not address for this locations";
            }
            String addressLine0 = !TextUtils.isEmpty(list.get(0).getAddressLine(0)) ? list.get(0).getAddressLine(0) : "";
            String addressLine1 = !TextUtils.isEmpty(list.get(0).getAddressLine(1)) ? list.get(0).getAddressLine(1) : "";
            String street = !TextUtils.isEmpty(list.get(0).getAddressLine(2)) ? list.get(0).getAddressLine(2) : "";
            Log.d("address: ", addressLine0 + ", " + addressLine1);
            return addressLine0 + ", " + addressLine1;
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.d("get address error", String.valueOf(ex.getMessage()));
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            Log.d("get address error", String.valueOf(ex.getMessage()));
        }
        return "Not address for this locations";
    }

    public void addListener(GetAddressAsyncTask.CompletedTask listener) {
        this.listener = listener;
    }
}
