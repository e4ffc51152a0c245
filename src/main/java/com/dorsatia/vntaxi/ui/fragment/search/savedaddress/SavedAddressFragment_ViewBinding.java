/*
 * Binds SavedAddressFragment's views and click handlers to a root view, and unbind undoes this.
 * The constructor finds each required view by id, assigns the annotated fields, and attaches
 * debouncing click listeners that forward to the fragment's handler methods. The clickable views
 * are kept in fields so unbind can clear their listeners. unbind works only once, and a second
 * call throws IllegalStateException.
 */
package com.dorsatia.vntaxi.ui.fragment.search.savedaddress;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class SavedAddressFragment_ViewBinding implements Unbinder {
  private SavedAddressFragment target;

  private View frequentlyAddressView;

  private View recentAddressView;

  private View homeAddressView;

  private View workAddressView;

  private View bookAddressView;

  public SavedAddressFragment_ViewBinding(final SavedAddressFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming the field, if the id is missing from the layout or the view has
    // the wrong type.
    target._rcRecentAddress = Utils.findRequiredViewAsType(source, R.id.rc_recent_address, "field '_rcRecentAddress'", RecyclerView.class);
    target._txtHomeAddressAddress = Utils.findRequiredViewAsType(source, R.id.txt_home_address, "field '_txtHomeAddressAddress'", TextView.class);
    target._txtWorkAddressAddress = Utils.findRequiredViewAsType(source, R.id.txt_work_address, "field '_txtWorkAddressAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtFrequentlyAddressSelection, "field 'txtFrequentlyAddressSelection', method 'mostAddressClick', and method 'onFrequentlyAddressClick'");
    target.txtFrequentlyAddressSelection = Utils.castView(view, R.id.txtFrequentlyAddressSelection, "field 'txtFrequentlyAddressSelection'", TextView.class);
    frequentlyAddressView = view;
    // Both handlers bound to this id run in the order shown: first the sort change, then
    // onFrequentlyAddressClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.mostAddressClick(clicked);
        target.onFrequentlyAddressClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtRecentAddressSelection, "field 'txtRecentAddressSelection', method 'mostRecentClick', and method 'onRecentAddressClick'");
    target.txtRecentAddressSelection = Utils.castView(view, R.id.txtRecentAddressSelection, "field 'txtRecentAddressSelection'", TextView.class);
    recentAddressView = view;
    // As above, mostRecentClick runs before onRecentAddressClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.mostRecentClick(clicked);
        target.onRecentAddressClick(clicked);
      }
    });
    // The home, work and address-book views bind only click methods, with no fragment fields.
    view = Utils.findRequiredView(source, R.id.view_home_address, "method 'onHomeAddressClick'");
    homeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHomeAddressClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_work_address, "method 'onWorkAddressClick'");
    workAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWorkAddressClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookAddressContainer, "method 'onBookAddressClick'");
    bookAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBookAddressClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SavedAddressFragment target = this.target;
    // Clearing target first makes a second call fail at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rcRecentAddress = null;
    target._txtHomeAddressAddress = null;
    target._txtWorkAddressAddress = null;
    target.txtFrequentlyAddressSelection = null;
    target.txtRecentAddressSelection = null;

    // Removing each listener drops its reference to the fragment, so the fragment no longer stays
    // reachable through these views.
    frequentlyAddressView.setOnClickListener(null);
    frequentlyAddressView = null;
    recentAddressView.setOnClickListener(null);
    recentAddressView = null;
    homeAddressView.setOnClickListener(null);
    homeAddressView = null;
    workAddressView.setOnClickListener(null);
    workAddressView = null;
    bookAddressView.setOnClickListener(null);
    bookAddressView = null;
  }
}
