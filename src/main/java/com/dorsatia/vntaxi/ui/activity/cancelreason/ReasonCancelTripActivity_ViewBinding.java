/*
 * Wires ReasonCancelTripActivity's view fields and its submit click to the views of its layout.
 * The constructor looks up each id under the given root, which defaults to the window's decor
 * view. A missing view, or one of the wrong type, fails at once. It also installs a debounced
 * click listener that calls cancelSubmitClick. unbind reverses this: it nulls the fields, detaches
 * the listener and then lets the base binding clear its own.
 */
package com.dorsatia.vntaxi.ui.activity.cancelreason;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class ReasonCancelTripActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  /**
   * Held until unbind. A null here is how a second unbind is detected, which throws
   * IllegalStateException.
   */
  private ReasonCancelTripActivity target;

  private View cancelBookingSubmitView;

  public ReasonCancelTripActivity_ViewBinding(ReasonCancelTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReasonCancelTripActivity_ViewBinding(final ReasonCancelTripActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cancelBookingRcv = Utils.findRequiredViewAsType(source, R.id.cancel_booking_rcv, "field 'cancelBookingRcv'", RecyclerView.class);
    target.commentEdt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEdt'", AppCompatEditText.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.cancel_booking_btn_submit, "field 'cancelBookingSubmit' and method 'cancelSubmitClick'");
    target.cancelBookingSubmit = Utils.castView(view, R.id.cancel_booking_btn_submit, "field 'cancelBookingSubmit'", Button.class);
    // Kept separately so unbind can still remove the listener after the activity's field has been
    // nulled.
    cancelBookingSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelSubmitClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReasonCancelTripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBookingRcv = null;
    target.commentEdt = null;
    target.scrollview = null;
    target.mProgress = null;
    target.cancelBookingSubmit = null;

    cancelBookingSubmitView.setOnClickListener(null);
    cancelBookingSubmitView = null;

    super.unbind();
  }
}
