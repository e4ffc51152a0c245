/*
 * Attaches the reason row's wrapper view and radio button to ReasonCancelAdapter.ViewHolder using
 * ButterKnife, and sets both to null on unbind. Both views are required, so a layout lacking
 * either id makes the constructor throw. A second unbind also throws.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ReasonCancelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReasonCancelAdapter.ViewHolder target;

  @UiThread
  public ReasonCancelAdapter$ViewHolder_ViewBinding(ReasonCancelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.wrapView = Utils.findRequiredView(source, R.id.wrap_item_reason_cancel, "field 'wrapView'");
    target.reasonRb = Utils.findRequiredViewAsType(source, R.id.reason_rb, "field 'reasonRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonCancelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapView = null;
    target.reasonRb = null;
  }
}
