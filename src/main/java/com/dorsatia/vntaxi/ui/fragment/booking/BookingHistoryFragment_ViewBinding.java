/*
 * Looks up the history list and progress bar by id in the given root view and assigns them to the
 * fragment; unbind nulls both and throws if called again.
 */
package com.dorsatia.vntaxi.ui.fragment.booking;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class BookingHistoryFragment_ViewBinding implements Unbinder {
  private BookingHistoryFragment target;

  public BookingHistoryFragment_ViewBinding(BookingHistoryFragment target, View source) {
    this.target = target;

    target.rc_trips = Utils.findRequiredViewAsType(source, R.id.rc_trips, "field 'rc_trips'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BookingHistoryFragment target = this.target;
    // Nulling the target first makes a second unbind fail instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_trips = null;
    target.progress_bar = null;
  }
}
