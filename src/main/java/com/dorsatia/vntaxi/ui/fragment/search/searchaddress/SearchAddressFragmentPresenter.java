/*
 * Keeps the prediction location, deletes favourites through the injected repository and debounces
 * typed text for the view. Each onTextChanged call cancels the pending timer and starts a new one.
 * Only text left unchanged for TIME_DELAY ms therefore reaches textUpdated, which is posted to the
 * main thread. For example, typing "a" then "b" 300 ms later delivers only "ab", 1000 ms after the
 * second key.
 */
package com.dorsatia.vntaxi.ui.fragment.search.searchaddress;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.repo.address.AddressRepository;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SearchAddressFragmentPresenter extends BasePresenter<SearchAddressFragmentContract.View> implements SearchAddressFragmentContract.Presenter {
    @Inject
    AddressRepository repository;

    public LatLng getPredicLocation() {
        return mPredicLocation;
    }

    public void setPredicLocation(LatLng mPredicLocation) {
        this.mPredicLocation = mPredicLocation;
    }

    LatLng mPredicLocation;
    public SearchAddressFragmentPresenter(Context context) {
        super(context);
        // Fills the repository field from the app component; deleteAddress cannot work without it.
        MainApp.component().inject(this);
    }

    @Override
    protected void initialize(Bundle onSavedInstance) {
    }

    final int TIME_DELAY = 1000;
    Timer mTimer;

    void deleteAddress(Address address){
        repository.favouriteExist(address.getAddress())
                .doOnSuccess(exist -> repository.removeFavourite(address).subscribe()).subscribe();

    }

    public void onTextChanged(String text) {
        // Cancelling the pending timer drops the earlier text; completeSearch hides any loading
        // bar that is still showing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            getView().completeSearch();
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view call is posted to the main
                // looper through a Handler.
                Handler handler = new Handler(mContext.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().textUpdated(text);
                    }
                });
            }
        }, TIME_DELAY);
    }
}
