/*
 * Butter Knife binding for FindLocationActivity. It looks up the progress bar, the address text
 * and the accept button, and sends clicks on the accept button and the back icon to onAcceptClick
 * and onBackClick. unbind sets the fields to null and removes both click listeners.
 */
package com.dorsatia.vntaxi.ui.fragment.search.find_location;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class FindLocationActivity_ViewBinding implements Unbinder {
  private FindLocationActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners. The back icon has no
   * field on the activity.
   */
  private View btnAcceptView;
  private View backView;

  public FindLocationActivity_ViewBinding(FindLocationActivity activity) {
    // The single-argument form uses the window's decor view as the root for lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  public FindLocationActivity_ViewBinding(final FindLocationActivity target, View source) {
    this.target = target;

    target.pbFetchSuggestPoint = Utils.findRequiredViewAsType(source, R.id.pb_fetch_suggest_point, "field 'pbFetchSuggestPoint'", ProgressBar.class);
    target._txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field '_txtAddress'", TextView.class);
    View view;
    // The accept button is looked up once and serves both as the activity field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onAcceptClick'");
    target.btnAccept = Utils.castView(view, R.id.btn_accept, "field 'btnAccept'", Button.class);
    btnAcceptView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onAcceptClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAcceptClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FindLocationActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbFetchSuggestPoint = null;
    target._txtAddress = null;
    target.btnAccept = null;

    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
