/*
 * Connects a SuggestAddressAroundDialog to its layout. The constructor fills the dialog's list and
 * message fields and sends taps on the other-search view to onViewSearchClick. unbind clears those
 * fields and the listener, and it throws if called a second time.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class SuggestAddressAroundDialog_ViewBinding implements Unbinder {
  private SuggestAddressAroundDialog target;

  private View view2131297347;

  @UiThread
  public SuggestAddressAroundDialog_ViewBinding(final SuggestAddressAroundDialog target, View source) {
    this.target = target;

    View view;
    target.addressAroundRcv = Utils.findRequiredViewAsType(source, R.id.address_around_rcv, "field 'addressAroundRcv'", RecyclerView.class);
    // The message is stored as a plain View with no type check, since the dialog only changes its
    // visibility.
    target.txtMessage = Utils.findRequiredView(source, R.id.txt_message, "field 'txtMessage'");
    view = Utils.findRequiredView(source, R.id.view_other_search, "method 'onViewSearchClick'");
    view2131297347 = view;
    // Repeat taps in quick succession are debounced before onViewSearchClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestAddressAroundDialog target = this.target;
    // The target being null marks an earlier unbind, which makes this call invalid.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressAroundRcv = null;
    target.txtMessage = null;

    // Removing the listener stops the retained view from keeping the dialog alive.
    view2131297347.setOnClickListener(null);
    view2131297347 = null;
  }
}
