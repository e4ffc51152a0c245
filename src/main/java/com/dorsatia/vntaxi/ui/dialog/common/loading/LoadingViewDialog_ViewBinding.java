/*
 * Fills LoadingViewDialog's message field if its layout has one, and clears it on unbind.
 */
package com.dorsatia.vntaxi.ui.dialog.common.loading;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class LoadingViewDialog_ViewBinding implements Unbinder {
  private LoadingViewDialog target;

  public LoadingViewDialog_ViewBinding(LoadingViewDialog target, View source) {
    this.target = target;

    // The optional lookup yields null instead of throwing when the layout has no such id.
    target.txtMessage = Utils.findOptionalViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
  }
}
