/*
 * Wires PricingFailedDialog's try-again and cancel buttons to onTryAgainClick and onCancelClick
 * through debouncing listeners that drop rapid repeat taps, and detaches both in unbind.
 */
package com.dorsatia.vntaxi.ui.dialog.pricingfailed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class PricingFailedDialog_ViewBinding implements Unbinder {
  private PricingFailedDialog target;

  private View view7f090110;

  private View view7f09005b;

  public PricingFailedDialog_ViewBinding(final PricingFailedDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id and names the method in the message, so a
    // renamed button fails at bind time rather than on tap.
    view = Utils.findRequiredView(source, R.id.tryAgainBtn, "method 'onTryAgainClick'");
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancelClick'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target marks the binding as spent, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090110.setOnClickListener(null);
    view7f090110 = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
  }
}
