/*
 * Finds the primary and secondary address text views and the gate list of an address row and
 * assigns them to the holder. Unbind sets them back to null and may be called only once.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class SearchAddressAdapter$SearchAddressViewHolder_ViewBinding implements Unbinder {
  private SearchAddressAdapter.SearchAddressViewHolder target;

  public SearchAddressAdapter$SearchAddressViewHolder_ViewBinding(SearchAddressAdapter.SearchAddressViewHolder target,
      View source) {
    this.target = target;

    target.txtPrimaryAddress = Utils.findRequiredViewAsType(source, R.id.txt_primary_address, "field 'txtPrimaryAddress'", TextView.class);
    target.txtSecondAddress = Utils.findRequiredViewAsType(source, R.id.txt_secondary_address, "field 'txtSecondAddress'", TextView.class);
    // The gate list must be a RecyclerView. A missing view or a wrong type throws, with the field
    // named in the message.
    target.gateRcv = Utils.findRequiredViewAsType(source, R.id.gateRcv, "field 'gateRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchAddressAdapter.SearchAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrimaryAddress = null;
    target.txtSecondAddress = null;
    target.gateRcv = null;
  }
}
