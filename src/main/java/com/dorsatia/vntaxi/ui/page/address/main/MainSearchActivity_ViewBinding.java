/*
 * Binds MainSearchActivity's views: the constructor finds the two address fields and wires the
 * back and map-search buttons to their handlers, and unbind undoes all of it. The two button views
 * are kept in fields so that unbind can detach their listeners.
 */
package com.dorsatia.vntaxi.ui.page.address.main;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class MainSearchActivity_ViewBinding implements Unbinder {
  private MainSearchActivity target;

  private View backView;

  private View searchLocationView;

  public MainSearchActivity_ViewBinding(MainSearchActivity target) {
    // Without an explicit source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainSearchActivity_ViewBinding(final MainSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an EditText; the
    // quoted text names the field in that error.
    target.editPickup = Utils.findRequiredViewAsType(source, R.id.edit_pickup_address, "field 'editPickup'", EditText.class);
    target.editDrop = Utils.findRequiredViewAsType(source, R.id.edit_drop_address, "field 'editDrop'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has moved on, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_location, "method 'onSearchLocation'");
    searchLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchLocation(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainSearchActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPickup = null;
    target.editDrop = null;

    // The anonymous listeners hold target, so removing them lets the views stop referring to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    searchLocationView.setOnClickListener(null);
    searchLocationView = null;
  }
}
