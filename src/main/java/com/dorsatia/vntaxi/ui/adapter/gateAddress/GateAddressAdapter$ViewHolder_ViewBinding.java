/*
 * Binds a gate-address row holder to its views: the address text and the favourite checkbox, which
 * also gets a debounced click listener that calls onFavouriteClick. The checkbox view is kept so
 * unbind can remove that listener; unbind clears all fields and fails if called twice.
 */
package com.dorsatia.vntaxi.ui.adapter.gateAddress;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class GateAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GateAddressAdapter.ViewHolder target;

  private View ckFavouriteView;

  public GateAddressAdapter$ViewHolder_ViewBinding(final GateAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.addressTxt, "field 'addressTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ck_gate_favourite_address, "field 'ckFavourite' and method 'onFavouriteClick'");
    target.ckFavourite = Utils.castView(view, R.id.ck_gate_favourite_address, "field 'ckFavourite'", CheckBox.class);
    // Kept apart from target's field because unbind clears that field first but still needs the
    // view to drop its click listener.
    ckFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFavouriteClick();
      }
    });
  }

  @Override
  public void unbind() {
    GateAddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTxt = null;
    target.ckFavourite = null;

    ckFavouriteView.setOnClickListener(null);
    ckFavouriteView = null;
  }
}
