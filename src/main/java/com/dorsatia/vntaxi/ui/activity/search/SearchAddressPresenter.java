/*
 * Holds the start-up values of the address search screen: the typed address, the nearby location
 * and whether the screen was opened for a pick address. The activity reads them through the
 * getters when it builds its fragments.
 */
package com.dorsatia.vntaxi.ui.activity.search;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.main.MainApp;

public class SearchAddressPresenter extends BasePresenter<SearchAddressContract.View> implements SearchAddressContract.Presenter {
    String address = "";
    LatLng mNearly;
    private boolean fromPickAddress;

    public String getAddress() {
        return address;
    }

    public LatLng getNearly() {
        return mNearly;
    }

    public boolean isFromPickAddress() {
        return fromPickAddress;
    }

    public SearchAddressPresenter(Context context) {
        super(context);
        MainApp.component().inject(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // With no bundle the defaults stay: an empty address, a null nearby location and
        // fromPickAddress false.
        if (savedInstanceState != null) {
            // getString returns null when the key is absent, replacing the empty default.
            address = savedInstanceState.getString("ARG_ADDRESS");
            mNearly = savedInstanceState.getParcelable("ARG_NEARLY_LOCATION");
            // getInt returns 0 for a missing key, which differs from FROM_PICK_ADDRESS's value of
            // 1, so only an explicit 1 sets the flag.
            int from = savedInstanceState.getInt(SearchAddressActivity.ARG_FROM);
            fromPickAddress = (from == SearchAddressActivity.FROM_PICK_ADDRESS);
        }
    }
}
