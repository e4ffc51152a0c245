// Stand-in for com.google.android.gms.location.places.GeoDataApi (legacy Places API, not served).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Only autocomplete is declared here; the Play services interface also declares place lookups by
 * ID.
 */
public interface GeoDataApi {
  PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
      LatLngBounds bounds, AutocompleteFilter filter);
}
