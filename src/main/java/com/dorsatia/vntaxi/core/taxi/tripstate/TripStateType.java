package com.dorsatia.vntaxi.core.taxi.tripstate;

import android.content.Context;

/**
 * Contract for a trip state that supplies its colour, display labels and integer code.
 */
public interface TripStateType {
    int color(Context context);

    String text(Context context);

    String text(Context context, boolean detail); //detail tripInfo

    int value();
}
