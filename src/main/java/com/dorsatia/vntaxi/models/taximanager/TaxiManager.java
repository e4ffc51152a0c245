/*
 * Keeps the taxi markers on one map in step with the latest driver list by mark and sweep. Each
 * updateTaxi call marks every known taxi offline, revives or adds those in the new list, then
 * hides and drops the rest. Taxis are matched by serial through Taxi.equals. The icon comes from
 * the current TaxiType and is shared by all markers.
 */
package com.dorsatia.vntaxi.models.taximanager;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.TaxiType;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TaxiManager {
    private static final String TAG = "TaxiManager";
    private BitmapDescriptor mIcon;
    private GoogleMap map;
    private ArrayList<Taxi> taxis = new ArrayList<>(); // Taxis: list of taxis on map

    public TaxiManager(GoogleMap map) {
        this.map = map;
    }

    /**
     * Does nothing until updateTaxi has set a non-null icon. The marker is created flat, fully
     * transparent and centered before Utils.animationShowMarker is applied to it. The taxi is
     * listed only if no exception occurs before that point.
     */
    public void add(Taxi aTaxiModel) {
        if (mIcon == null) return;
        try {
            BitmapDescriptor mTaxiIcon = mIcon;
            if (mTaxiIcon == null)
                mTaxiIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_taxi4);
            aTaxiModel.marker = this.map.addMarker(new MarkerOptions().position(aTaxiModel.getPosition()).rotation(aTaxiModel.getBearing()).icon(mTaxiIcon)
                    .flat(true).alpha(0).anchor(0.5f, 0.5f));
            Utils.animationShowMarker(aTaxiModel.marker);
            taxis.add(aTaxiModel);
        } catch (Exception e) {
            Log.e(TAG, "Failed to add taxi marker", e);

        }
    }

    public void updateTaxi(List<Taxi> mListTaxi, TaxiType taxiTypeCurrent) {

        // A null list or type clears the map: every marker is removed at once and the list is
        // emptied.
        if (mListTaxi == null || taxiTypeCurrent == null) {
            for (Taxi taxi : taxis) {
                taxi.marker.remove();
            }
            taxis.clear();
            return;
        }
        this.mIcon = taxiTypeCurrent.getBitmapMarker();
        for (Taxi taxi : taxis) {
            taxi.setOnline(false);
        }

        for (Taxi taxi : mListTaxi) {
            // checkExist also sees taxis added earlier in this loop, so a serial repeated in
            // mListTaxi is added once and then updated by its later entry.
            if (checkExist(taxi)) {
                for (Taxi taxiExist : taxis) {
                    if (taxiExist.equals(taxi)) {
                        BitmapDescriptor mDriverIcon = this.mIcon;
                        taxiExist.setOnline(true);
                        taxiExist.updatePosition(taxi.getPosition());
                        taxiExist.updateMarker(mDriverIcon);
                    }
                }
            } else {
                this.add(taxi);
            }
        }
        // Removals are collected first so that taxis is not changed while it is being iterated.
        ArrayList<Taxi> mTaxiRemove = new ArrayList<>();
        for (Taxi taxi : taxis) {
            if (!taxi.isOnline()) {
                mTaxiRemove.add(taxi);
                Utils.animationHideMarker(taxi.marker);
            }
        }
        taxis.removeAll(mTaxiRemove);
    }

    private boolean checkExist(Taxi taxi) {
        for (Taxi taxiExist : taxis) {
            if (taxiExist.equals(taxi)) return true;
        }
        return false;
    }
}
