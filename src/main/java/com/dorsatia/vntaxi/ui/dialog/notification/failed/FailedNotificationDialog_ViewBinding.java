/*
 * Attaches the close button in FailedNotificationDialog's view to onCloseClick through a listener
 * that ignores rapid repeat taps, and removes that listener again in unbind.
 */
package com.dorsatia.vntaxi.ui.dialog.notification.failed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class FailedNotificationDialog_ViewBinding implements Unbinder {
  private FailedNotificationDialog target;

  private View view7f09014f;

  public FailedNotificationDialog_ViewBinding(final FailedNotificationDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    view7f09014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind is single use: once target is cleared, a repeat call throws instead of touching the
    // already released button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
  }
}
