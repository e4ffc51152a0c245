/*
 * Tracks one driver shown as a Google Maps marker, keyed by its serial. Two constructors place a
 * centered marker right away; the one taking a bearing and icon creates none, leaving
 * TaxiManager.add to attach it. Position changes take one of two paths. moveToPosition cancels and
 * restarts its own rotate-and-slide animators. updatePosition jumps for far moves and otherwise
 * animates for 10 seconds, ignoring new targets until that animation ends. TaxiManager reads the
 * stored position and the online flag while syncing drivers.
 */
package com.dorsatia.vntaxi.models.taximanager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.utils.MapUtils;
import com.dorsatia.vntaxi.utils.animate.LatLngEvaluator;
import com.dorsatia.vntaxi.utils.animate.LatLngInterpolator;
import com.dorsatia.vntaxi.utils.animate.MarkerAnimation;
import com.dorsatia.vntaxi.utils.maps.SphericalUtil;

public class Taxi {
    MarkerAnimationMoving animationMoving;
    public boolean app_calculate;
    /**
     * TaxiManager clears and sets this on each sync; a new instance starts online, so it survives
     * the sweep that follows its first add.
     */
    boolean online = true;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public enum STATUS {free, busy}

    private LatLng position;
    private float bearing;
    private String serial;
    private STATUS status = STATUS.free;
    public Marker marker = null;
    public BitmapDescriptor bitmapDescription;

    public Taxi(String serial, int drawable, LatLng pos, GoogleMap map) {
        this.serial = serial;
        this.position = pos;
        this.marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(drawable)).zIndex(600)
                .position(this.position));
    }

    public Taxi(String serial, Bitmap bitmap, LatLng pos, GoogleMap map) {
        this.serial = serial;
        this.position = pos;
        this.marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(600)
                .position(this.position));
    }

    public void updateMarker(BitmapDescriptor mIcon) {
        if (mIcon != null) {
            this.bitmapDescription = mIcon;
            marker.setIcon(bitmapDescription);
        }
    }

    /**
     * Leaves marker null, so the caller must attach one before updatePosition, which reads the
     * marker's position.
     */
    public Taxi(String serial, LatLng pos, float bearing, BitmapDescriptor icon) {
        this.serial = serial;
        this.position = pos;
        this.bearing = bearing;
        bitmapDescription = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng pos) {
        if (!position.equals(pos)) {
            this.position = pos;
        }
    }

    public float getBearing() {
        return this.bearing;
    }


    public String getSerial() {
        return this.serial;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        if (this.status != status) {
            this.status = status;
        }
    }

    /**
     * Equality is by serial alone, and this is how TaxiManager matches incoming drivers to
     * existing ones.
     */
    @Override
    public boolean equals(Object obj) {
        Taxi taxi = (Taxi) obj;
        return taxi.getSerial().equals(this.getSerial()) ? true : false;
    }

    /**
     * Compares the target against the stored position, which this path never updates, and creates
     * a marker with the default driving icon if none exists yet.
     */
    public void moveToPosition(GoogleMap googleMap, LatLng toPosition) {
        if (googleMap == null) return;
        if (toPosition == null) return;
        if(position.equals(toPosition)){
            return;
        }
        if (marker == null) {
            marker = googleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.
                    fromResource(R.drawable.ic_action_taxi_driving)).zIndex(600)
                    .position(toPosition));
        }
        if (animationMoving == null) animationMoving = new MarkerAnimationMoving();
        animationMoving.driverAnimationMoving(marker, toPosition);
    }

    class MarkerAnimationMoving {
        private ObjectAnimator markerBearingAnimator;
        private ObjectAnimator markerMovingAnimator;

        /**
         * Cancels any running animators first so that two animations never drive the same marker.
         * The heading runs from the marker's current spot to the target and is applied over 600
         * ms, while the slide takes 10000 ms.
         */
        public void driverAnimationMoving(Marker mMarker, LatLng toPosition) {
            if (markerBearingAnimator != null && markerBearingAnimator.isRunning()) {
                markerBearingAnimator.cancel();
            }
            if (markerMovingAnimator != null && markerMovingAnimator.isRunning()) {
                markerMovingAnimator.cancel();
            }
            //Xoay frant khi chuyen huong
            float bearing = (float) SphericalUtil.computeHeading(mMarker.getPosition(), toPosition);
            markerBearingAnimator = ObjectAnimator.ofFloat(mMarker, "rotation",
                    mMarker.getRotation(), bearing);
            markerBearingAnimator.setDuration(600);
            markerBearingAnimator.start();
            // Animate driver
            markerMovingAnimator = ObjectAnimator.ofObject(mMarker,
                    "position", new LatLngEvaluator(), mMarker.getPosition(), toPosition);
            markerMovingAnimator.setDuration(10000);
            markerMovingAnimator.start();
        }

    }

    /**
     * Set and cleared by the animation listener in animationRun; while it is true, animationRun
     * returns without moving the marker.
     */
    boolean isRunning = false;

    public void updatePosition(LatLng newLatLng) {
        if (position.equals(newLatLng)) {
            return;
        }
        // The bearing is updated even when the animation below is skipped because one is still
        // running.
        bearing = MapUtils.bearingBetweenLatLngs(position, newLatLng);
        animationRun(newLatLng);
    }

    private void animationRun(LatLng newLatLng) {
        if (isRunning) return;
        // Distance is measured from where the marker currently is, not from the stored position.
        double curDistance = MapUtils.DistanceInMeter(marker.getPosition().latitude, marker.getPosition().longitude,
                newLatLng.latitude, newLatLng.longitude);
        // Moves over 1500 m are applied instantly; for example, a driver reappearing 2 km away
        // jumps instead of sliding for 10 seconds.
        if (curDistance > 1500) {
            marker.setPosition(newLatLng);
            marker.setRotation(bearing);
            setPosition(newLatLng);
        } else {
            MarkerAnimation.animateRotateMarkerToICS(marker, bearing);
            MarkerAnimation.animateMarkerToHC(marker, newLatLng, new LatLngInterpolator.Linear(), 10000, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    isRunning = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isRunning = false;
                    // The stored position only catches up here, so until the animation ends,
                    // updatePosition compares new targets against the old position.
                    setPosition(newLatLng);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }


}
