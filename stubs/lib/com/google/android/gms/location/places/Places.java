// Stand-in for com.google.android.gms.location.places.Places (the legacy Places API of Play
// services is not served, and it needs a Google API key that cannot be had here).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class Places {
  /** Every lookup fails as the service does without an API key: a failed status, no predictions. */
  public static final GeoDataApi GeoDataApi = (client, query, bounds, filter) -> PendingResults.immediatePendingResult(
      new AutocompletePredictionBuffer(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places API key invalid or missing")));
}
