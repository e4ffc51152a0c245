// Stand-in for com.google.android.gms.location.places.AutocompletePrediction (legacy Places API,
// not served).
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
  CharSequence getFullText(CharacterStyle matchStyle);

  String getPlaceId();
}
