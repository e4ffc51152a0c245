/*
 * Fills NoDriverServerDialog's title and message views and routes close clicks to onCloseView
 * through a debouncing listener. unbind clears those fields and the listener, and may run only
 * once.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class NoDriverServerDialog_ViewBinding implements Unbinder {
  private NoDriverServerDialog target;

  private View view2131296413;

  public NoDriverServerDialog_ViewBinding(NoDriverServerDialog target, View source) {
    this.target = target;

    View view;
    // Throws if either view is missing or not a TextView, so onViewCreated can use these fields
    // without null checks.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseView'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoDriverServerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views once unbinding starts.
    target.txtTitle = null;
    target.txtMessage = null;

    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
