/*
 * Binds the three views of a FavouriteAddressViewHolder by id and clears them again on unbind.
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

public class FavouriteAddressAdapter$FavouriteAddressViewHolder_ViewBinding implements Unbinder {
  private FavouriteAddressAdapter.FavouriteAddressViewHolder target;

  @UiThread
  public FavouriteAddressAdapter$FavouriteAddressViewHolder_ViewBinding(
      FavouriteAddressAdapter.FavouriteAddressViewHolder target, View source) {
    this.target = target;

    // These lookups are optional: a view missing from the row's layout leaves the field null
    // instead of throwing. That is why fillData checks _txtFullAddress before setting text.
    target._txtShortAddress = Utils.findOptionalViewAsType(source, R.id.txt_short_address, "field '_txtShortAddress'", TextView.class);
    target._txtFullAddress = Utils.findOptionalViewAsType(source, R.id.txt_full_address, "field '_txtFullAddress'", TextView.class);
    target._ckFavouriteAddress = Utils.findOptionalViewAsType(source, R.id.ck_favourite_address, "field '_ckFavouriteAddress'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteAddressAdapter.FavouriteAddressViewHolder target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._txtShortAddress = null;
    target._txtFullAddress = null;
    target._ckFavouriteAddress = null;
  }
}
