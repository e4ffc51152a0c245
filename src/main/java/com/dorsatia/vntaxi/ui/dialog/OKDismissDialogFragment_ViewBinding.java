/*
 * Binds OKDismissDialogFragment's message view and routes its dismiss and OK buttons to
 * onDismissClick and onOKClick through debouncing listeners. unbind clears the message field and
 * both listeners, and throws if called again.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class OKDismissDialogFragment_ViewBinding implements Unbinder {
  private OKDismissDialogFragment target;

  /**
   * Dismiss button view, held so unbind can remove its listener.
   */
  private View view2131296416;

  /**
   * OK button view, held for the same reason.
   */
  private View view2131296425;

  public OKDismissDialogFragment_ViewBinding(OKDismissDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_message is absent or not a TextView.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismissClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOKClick'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOKClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OKDismissDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.tvMessage = null;

    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
