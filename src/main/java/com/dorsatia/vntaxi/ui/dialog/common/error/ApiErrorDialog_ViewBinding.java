/*
 * Connects ApiErrorDialog to its layout. It fills the title, message and exit button fields, and
 * routes taps on the exit and retry buttons to onExitClick and onRetryClick. unbind clears those
 * fields and listeners.
 */
package com.dorsatia.vntaxi.ui.dialog.common.error;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ApiErrorDialog_ViewBinding implements Unbinder {
  private ApiErrorDialog target;

  private View exitButtonView;

  private View retryButtonView;

  public ApiErrorDialog_ViewBinding(ApiErrorDialog target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'titleTxt'", TextView.class);
    target.messageTxt = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'messageTxt'", TextView.class);
    View view;
    // The exit button is needed both as a field, for its visibility, and as a click source.
    view = Utils.findRequiredView(source, R.id.exitButton, "field 'exitButton' and method 'onExitClick'");
    target.exitButton = Utils.castView(view, R.id.exitButton, "field 'exitButton'", TextView.class);
    exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick(p0);
      }
    });
    // Retry is bound only for clicks, so the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.retryButton, "method 'onRetryClick'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApiErrorDialog target = this.target;
    // Throws if called after the bindings have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.messageTxt = null;
    target.exitButton = null;

    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
