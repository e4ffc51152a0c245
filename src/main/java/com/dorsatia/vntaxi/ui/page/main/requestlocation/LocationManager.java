/*
 * Obtains the device position from the fused location provider and passes it to a MainActivity
 * callback as an Address. init must run first, because it creates the provider from an activity
 * that the permission checks also use. fetch stores the callback and starts a timeout. Only when
 * onlyGetFirstTime is true does it request high-accuracy updates, keeping the first result and
 * then unregistering. The timeout falls back to the last known location. When onlyGetFirstTime is
 * false the timeout fires with no delay, so the caller gets only the last known location.
 * isLocationFetched is shared by both paths, so an update that arrives first stops the fallback.
 */
package com.dorsatia.vntaxi.ui.page.main.requestlocation;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class LocationManager {
    private Activity mActivityAttack;

    private Address newLocation;
    private FusedLocationProviderClient locationProvider;

    /**
     * In milliseconds; the fallback waits TIME_OUT + 1000 = 6000 ms.
     */
    private static final long TIME_OUT = 5000;

    /**
     * Update intervals are in milliseconds and the displacement is in meters.
     */
    private static int UPDATE_INTERVAL = 2000;
    private static int FASTEST_INTERVAL = 100;
    private static int DISPLACEMENT = 10; // 10 meters

    private Timer mTimeoutSchedule;

    private Disposable mTimeOutHandler;
    boolean isLocationFetched = false;

    LocationCallback locationCallback;
    LocationRequest locationRequest;
    MainActivity.LocationUpdateCallback mCallback;

    public void init(Activity activityAttack) {
        locationProvider = new FusedLocationProviderClient(activityAttack);
        this.mActivityAttack = activityAttack;
    }

    public void fetch(MainActivity.LocationUpdateCallback callback, boolean onlyGetFirstTime) {
        // The flag is reset on each call. A null callback returns before any timeout or request is
        // started.
        isLocationFetched = false;
        mCallback = callback;
        if (callback == null) return;

        timeOutHandler(onlyGetFirstTime);
        // With false, only the immediate last-known lookup scheduled above runs.
        if(!onlyGetFirstTime) return;

        // The request is built once and reused by later fetches.
        if (locationRequest == null) {
            locationRequest = LocationRequest.create();
            locationRequest.setInterval(UPDATE_INTERVAL);
            locationRequest.setFastestInterval(FASTEST_INTERVAL);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setSmallestDisplacement(DISPLACEMENT);
        }

        // The previous callback is unregistered so that repeated fetches do not stack update
        // subscriptions.
        if (locationCallback != null) {
            locationProvider.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Updates are unregistered on the first location, but every location already in
                // the same batch is still passed to the callback.
                for (Location location : locationResult.getLocations()) {
                    newLocation = new Address();
                    newLocation.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                    locationProvider.removeLocationUpdates(this);
                    if (mCallback != null) {
                        isLocationFetched = true;
                        mCallback.onLocationUpdated(newLocation);
                        removeTimeoutSchedule();
                    }
                }
            }
        };
        // Without fine or coarse permission no updates are requested. The timeout also returns
        // early in that case, so the callback never fires.
        if (!checkLocationPermission()) {
            return;
        }
        locationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    private void removeTimeoutSchedule() {
        if (mTimeoutSchedule != null) {
            mTimeoutSchedule.cancel();
            mTimeoutSchedule = null;
        }
    }

    private boolean isTest() {
        return true;
    }

    /**
     * Either the fine or the coarse permission is enough.
     */
    private boolean checkLocationPermission() {
        return ActivityCompat.checkSelfPermission(mActivityAttack, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mActivityAttack, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Falls back to the last known location if no update arrived in time.
    private void timeOutHandler(boolean onlyFetchFirstTime) {
        // An earlier pending timeout is disposed so that only the latest fetch's fallback runs.
        if (mTimeOutHandler != null && !mTimeOutHandler.isDisposed()) {
            mTimeOutHandler.dispose();
        }
        // The delay is 6000 ms when onlyFetchFirstTime is true and 0 ms when it is false; the
        // result is handled on the main thread.
        mTimeOutHandler = Single.just(onlyFetchFirstTime).delay(onlyFetchFirstTime ? TIME_OUT + 1000 : 0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(disposable -> {
                    if (!checkLocationPermission()) {
                        return;
                    }
                    // The fallback is skipped if the update path has already delivered.
                    if (isLocationFetched) return;
                    locationProvider.getLastLocation().addOnSuccessListener(location -> {
                        // A null last location means no callback is made at all.
                        if (location != null) {
                            if (locationCallback != null) {
                                locationProvider.removeLocationUpdates(locationCallback);
                            }
                            newLocation = new Address();
                            newLocation.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                            // The fetched flag is set only when a callback actually received the
                            // location.
                            if (mCallback != null) {
                                mCallback.onLocationUpdated(newLocation);
                                isLocationFetched = true;
                            }
                        }
                    });
                }).subscribe();
    }
}
