/*
 * Binds the two text views of an address row holder to its item layout and releases them again.
 * The constructor looks each view up by id and fails if one is missing, and unbind clears the
 * references.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class OtherAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OtherAddressAdapter.ViewHolder target;

  public OtherAddressAdapter$ViewHolder_ViewBinding(OtherAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtNameAddress, "field 'txtName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherAddressAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtAddress = null;
  }
}
