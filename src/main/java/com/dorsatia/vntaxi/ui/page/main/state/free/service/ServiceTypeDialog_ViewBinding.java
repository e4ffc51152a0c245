/*
 * Binds ServiceTypeDialog's views. The constructor finds rcvService and the close icon in the
 * source view, fails if either is missing, and routes close clicks to onCloseClick through a
 * debouncing listener. unbind clears the field and the click listener and can run only once.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ServiceTypeDialog_ViewBinding implements Unbinder {
  private ServiceTypeDialog target;

  private View ivClose;

  public ServiceTypeDialog_ViewBinding(final ServiceTypeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if rcvService is missing or is not a RecyclerView, naming the field in the error.
    target.rcvService = Utils.findRequiredViewAsType(source, R.id.rcvService, "field 'rcvService'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
    ivClose = view;
    // Rapid repeat taps on the close icon are collapsed into one onCloseClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceTypeDialog target = this.target;
    // target is nulled on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvService = null;

    ivClose.setOnClickListener(null);
    ivClose = null;
  }
}
