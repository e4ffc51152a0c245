/*
 * Wires LoadActivity's views and click handler. The constructor finds the progress bar, retry
 * button and offline banner under the given root view and throws an exception naming the field if
 * one is missing or of the wrong type. Retry clicks are routed to onRetry. unbind clears those
 * fields and the click listener and may be called only once.
 */
package com.dorsatia.vntaxi.ui.activity.splash;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class LoadActivity_ViewBinding implements Unbinder {
  private LoadActivity target;

  private View viewBtnRetry;

  @UiThread
  public LoadActivity_ViewBinding(LoadActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadActivity_ViewBinding(final LoadActivity target, View source) {
    this.target = target;

    View view;
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'pb_loading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'onRetry'");
    target.btn_retry = Utils.castView(view, R.id.btn_retry, "field 'btn_retry'", AppCompatButton.class);
    viewBtnRetry = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap calls onRetry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetry(clicked);
      }
    });
    target.notify = Utils.findRequiredView(source, R.id.notify, "field 'notify'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_loading = null;
    target.btn_retry = null;
    target.notify = null;

    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
