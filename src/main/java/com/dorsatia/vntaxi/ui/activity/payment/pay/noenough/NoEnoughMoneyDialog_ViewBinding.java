/*
 * Connects the dialog's txtMessage field and its Go back click handler to views found under a
 * source view, and undoes both in unbind. The constructor requires both view ids to exist in the
 * source. Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks before
 * calling onBackClick.
 */
package com.dorsatia.vntaxi.ui.activity.payment.pay.noenough;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class NoEnoughMoneyDialog_ViewBinding implements Unbinder {
  private NoEnoughMoneyDialog target;

  /**
   * Holds the Go back button so unbind can detach its click listener.
   */
  private View view2131296389;

  public NoEnoughMoneyDialog_ViewBinding(NoEnoughMoneyDialog target, View source) {
    this.target = target;

    View view;
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGoBack, "method 'onBackClick'");
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoEnoughMoneyDialog target = this.target;
    // A second unbind throws. target is cleared before anything else, so the bindings are released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;

    // Removing the listener drops the anonymous listener's reference to the dialog.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
