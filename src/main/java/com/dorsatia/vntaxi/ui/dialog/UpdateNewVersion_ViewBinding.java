/*
 * Wires the update prompt's description TextView and its update-now view to the dialog, and
 * releases them in unbind. Lookups fail fast if a view id is missing from the inflated layout or
 * has the wrong type, and clicks pass through a debouncing listener to onUpdateNowClick.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class UpdateNewVersion_ViewBinding implements Unbinder {
  private UpdateNewVersion target;

  /**
   * Holds the clicked view so unbind can detach its listener.
   */
  private View view2131297318;

  @UiThread
  public UpdateNewVersion_ViewBinding(UpdateNewVersion target, View source) {
    this.target = target;

    View view;
    target.txtContentDescription = Utils.findRequiredViewAsType(source, R.id.txt_new_version_description, "field 'txtContentDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_update_now, "method 'onUpdateNowClick'");
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateNowClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNewVersion target = this.target;
    // Guards against calling unbind twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContentDescription = null;

    // Clearing the listener drops the anonymous class's reference to the dialog.
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
  }
}
