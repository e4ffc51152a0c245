/*
 * Binds SearchAddressActivity's address field and routes the back and search-location clicks to
 * onBackClick and onSearchLocation. It uses debouncing listeners that ignore repeat clicks until a
 * reset posted after the first click has run. The clicked views are kept only so unbind can detach
 * their listeners, and unbind throws when called a second time because it clears target.
 */
package com.dorsatia.vntaxi.ui.activity.search;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  private View view2131296715;

  private View view2131296436;

  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an EditText, stops binding with an exception naming the
    // field.
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_location, "method 'onSearchLocation'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchLocation(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAddress = null;

    // Removing the listeners drops the views' references to the anonymous listeners that hold
    // target.
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
