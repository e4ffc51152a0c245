/*
 * Attaches the recent-address row's two text views and favourite checkbox to
 * RecentAddressAdapter.RecentAddressViewHolder using ButterKnife, and clears them on unbind. The
 * two text views are optional and stay null when the layout lacks their ids. The checkbox is
 * required, so a layout without it makes the constructor throw. unbind may run only once; a second
 * call throws.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class RecentAddressAdapter$RecentAddressViewHolder_ViewBinding implements Unbinder {
  private RecentAddressAdapter.RecentAddressViewHolder target;

  @UiThread
  public RecentAddressAdapter$RecentAddressViewHolder_ViewBinding(
      RecentAddressAdapter.RecentAddressViewHolder target, View source) {
    this.target = target;

    target._txtShortAddress = Utils.findOptionalViewAsType(source, R.id.txt_short_address, "field '_txtShortAddress'", TextView.class);
    target._txtFullAddress = Utils.findOptionalViewAsType(source, R.id.txt_full_address, "field '_txtFullAddress'", TextView.class);
    target.ckFavourite = Utils.findRequiredViewAsType(source, R.id.ck_favourite_address, "field 'ckFavourite'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentAddressAdapter.RecentAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._txtShortAddress = null;
    target._txtFullAddress = null;
    target.ckFavourite = null;
  }
}
