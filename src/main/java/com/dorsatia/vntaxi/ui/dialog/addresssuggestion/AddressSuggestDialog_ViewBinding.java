/*
 * Binds the suggestion RecyclerView and the address EditText of the address-query dialog, with no
 * click handlers, and nulls both fields in unbind. Each lookup throws if the id is missing or the
 * view has another type.
 */
package com.dorsatia.vntaxi.ui.dialog.addresssuggestion;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class AddressSuggestDialog_ViewBinding implements Unbinder {
  private AddressSuggestDialog target;

  @UiThread
  public AddressSuggestDialog_ViewBinding(AddressSuggestDialog target, View source) {
    this.target = target;

    // onViewCreated attaches the text watcher to editAddress, so it needs this field set.
    target.rcSuggestion = Utils.findRequiredViewAsType(source, R.id.rc_address_suggestion, "field 'rcSuggestion'", RecyclerView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSuggestDialog target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcSuggestion = null;
    target.editAddress = null;
  }
}
