/*
 * Binds the fragment's suggestion list and loading bar to views in the given layout root and
 * clears them again on unbind. The constructor fails if either id is missing or has the wrong
 * type. Unbind may run only once: a second call throws IllegalStateException because target was
 * already set to null.
 */
package com.dorsatia.vntaxi.ui.fragment.search.searchaddress;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class SearchAddressFragment_ViewBinding implements Unbinder {
  private SearchAddressFragment target;

  public SearchAddressFragment_ViewBinding(SearchAddressFragment target, View source) {
    this.target = target;

    target.rcAddressSuggest = Utils.findRequiredViewAsType(source, R.id.rc_address_suggestion, "field 'rcAddressSuggest'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    SearchAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcAddressSuggest = null;
    target.loadingView = null;
  }
}
