// Stand-in for com.google.android.gms.location.places.AutocompletePredictionBuffer (legacy Places
// API, not served): a result status over no data.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

/**
 * Only a status over no data: every get throws, where the Places buffer returns stored
 * predictions.
 */
public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> implements Result {
  private final Status status;

  AutocompletePredictionBuffer(Status status) {
    super(null);
    this.status = status;
  }

  @Override public AutocompletePrediction get(int position) {
    throw new IndexOutOfBoundsException("No predictions: " + status.getStatusMessage());
  }

  @Override public Status getStatus() {
    return status;
  }
}
