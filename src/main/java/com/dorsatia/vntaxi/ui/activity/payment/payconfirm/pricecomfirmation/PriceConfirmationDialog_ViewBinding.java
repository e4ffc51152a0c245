/*
 * Binds a PriceConfirmationDialog to its layout. It assigns the three fee TextViews and routes the
 * reject and accept buttons to onRejectClick and onAcceptClick. unbind clears the fields and
 * detaches both listeners.
 */
package com.dorsatia.vntaxi.ui.activity.payment.payconfirm.pricecomfirmation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class PriceConfirmationDialog_ViewBinding implements Unbinder {
  private PriceConfirmationDialog target;

  private View btnRejectView;

  private View btnAcceptView;

  public PriceConfirmationDialog_ViewBinding(final PriceConfirmationDialog target, View source) {
    this.target = target;

    View view;
    // All three fee views are required, so a layout lacking any of them fails immediately with a
    // message naming the field.
    target.txtTripFee = Utils.findRequiredViewAsType(source, R.id.txtTripFee, "field 'txtTripFee'", TextView.class);
    target.txtSurchargeFee = Utils.findRequiredViewAsType(source, R.id.txtSurchargeFee, "field 'txtSurchargeFee'", TextView.class);
    target.txtFinalFee = Utils.findRequiredViewAsType(source, R.id.txtFinalFee, "field 'txtFinalFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnReject, "method 'onRejectClick'");
    btnRejectView = view;
    // Debounced, so a rapid double tap on reject reaches the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectClick(p0);
      }
    });
    // The local view variable is reused for the second button, and the separate btnAcceptView
    // field keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAcceptClick'");
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PriceConfirmationDialog target = this.target;
    // Guards against a double unbind; the first call nulls target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTripFee = null;
    target.txtSurchargeFee = null;
    target.txtFinalFee = null;

    // Listeners are detached before the references are dropped, so a clicked view can no longer
    // reach the released dialog.
    btnRejectView.setOnClickListener(null);
    btnRejectView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
  }
}
