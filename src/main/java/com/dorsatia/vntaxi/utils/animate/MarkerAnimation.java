/*
 * Animates map markers. One method slides a marker's position over a given duration through any
 * LatLngInterpolator. The other turns the marker's rotation over a fixed 600 ms by the smallest
 * angle. Both use Android animators, whose updates arrive on the thread that started them.
 */
package com.dorsatia.vntaxi.utils.animate;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MarkerAnimation {
    private static final long ROTATE_DURATION = 600;

    /**
     * Slides the marker from where it is now to finalPosition along the interpolator's path.
     */
    public static void animateMarkerToHC(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator,
                                         long duration, Animator.AnimatorListener listener) {
        // The start point is read once, so every frame interpolates from where the marker was at
        // the call, not from where it currently is.
        final LatLng startPosition = marker.getPosition();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation ->
                marker.setPosition(latLngInterpolator.interpolate(animation.getAnimatedFraction(), startPosition, finalPosition)));
        animator.addListener(listener);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Turns the marker to the bearing (degrees) the short way round.
     */
    public static void animateRotateMarkerToICS(Marker marker, float bearing) {
        float from = marker.getRotation();
        // Maps any difference into [-180, 180). From 350 to 10: (10 - 350) % 360 = -340, + 540 =
        // 200, % 360 = 200, - 180 = 20, so the marker turns 20 degrees forward. Adding 540 keeps
        // the operand positive for Java's sign-keeping %.
        float delta = ((bearing - from) % 360 + 540) % 360 - 180;
        // The end value from + delta can fall outside [0, 360); the animator sets it on the marker
        // as is.
        ObjectAnimator.ofFloat(marker, "rotation", from, from + delta).setDuration(ROTATE_DURATION).start();
    }
}
