/*
 * Finds the secondary and primary address text views of a nearby-point row and assigns them to the
 * holder. Unbind sets both to null and throws if called a second time.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class SuggestAddressAroundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestAddressAroundAdapter.ViewHolder target;

  public SuggestAddressAroundAdapter$ViewHolder_ViewBinding(SuggestAddressAroundAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the message.
    target.secondaryAddressTxt = Utils.findRequiredViewAsType(source, R.id.txt_secondary_address, "field 'secondaryAddressTxt'", TextView.class);
    target.primaryAddressTxt = Utils.findRequiredViewAsType(source, R.id.txt_primary_address, "field 'primaryAddressTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestAddressAroundAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondaryAddressTxt = null;
    target.primaryAddressTxt = null;
  }
}
