/*
 * Looks up btn_close into ListAdsDialogFragment.btnClose when constructed; unbind clears that
 * field and throws IllegalStateException if the bindings were already cleared.
 */
package com.dorsatia.vntaxi.ui.advertisement.ui;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ListAdsDialogFragment_ViewBinding implements Unbinder {
  private ListAdsDialogFragment target;

  public ListAdsDialogFragment_ViewBinding(ListAdsDialogFragment target, View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ListAdsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
  }
}
