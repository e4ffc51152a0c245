/*
 * Connects StatusServingFragment to its inflated layout. The constructor looks up the four
 * required text views by id, stores them in the fragment's fields, and attaches debounced click
 * listeners that forward the detail and GPS buttons to onDetailClick and onGpsClick. unbind
 * reverses this by clearing the fields and listeners, and it may run only once per binding.
 */
package com.dorsatia.vntaxi.ui.fragment.tripstate.serving;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class StatusServingFragment_ViewBinding implements Unbinder {
  private StatusServingFragment target;

  private View viewBtnDetail;

  private View viewBtnGps;

  public StatusServingFragment_ViewBinding(final StatusServingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error message.
    target._txtDestinationAddress = Utils.findRequiredViewAsType(source, R.id.txt_destination_address, "field '_txtDestinationAddress'", TextView.class);
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.txtPaymentMethod = Utils.findRequiredViewAsType(source, R.id.txtPaymentMethod, "field 'txtPaymentMethod'", TextView.class);
    target.txtFinalFee = Utils.findRequiredViewAsType(source, R.id.txtFinalFee, "field 'txtFinalFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDetail, "method 'onDetailClick'");
    viewBtnDetail = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the detail screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDetailClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGps, "method 'onGpsClick'");
    viewBtnGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGpsClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StatusServingFragment target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._txtDestinationAddress = null;
    target.txtServiceName = null;
    target.txtPaymentMethod = null;
    target.txtFinalFee = null;

    // Listeners are removed so the views no longer hold the fragment.
    viewBtnDetail.setOnClickListener(null);
    viewBtnDetail = null;
    viewBtnGps.setOnClickListener(null);
    viewBtnGps = null;
  }
}
