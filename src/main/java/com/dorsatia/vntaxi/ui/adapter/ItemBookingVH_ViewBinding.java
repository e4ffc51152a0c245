/*
 * Looks up the six views of an ItemBookingVH by id, assigns them to its fields and clears those
 * fields again on unbind.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ItemBookingVH_ViewBinding implements Unbinder {
  private ItemBookingVH target;

  @UiThread
  public ItemBookingVH_ViewBinding(ItemBookingVH target, View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id, construction throws instead of leaving
    // a null field. bindData can therefore use these views without checks.
    target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tv_from_address, "field 'tvFromAddress'", TextView.class);
    target.tvToAddress = Utils.findRequiredViewAsType(source, R.id.tv_to_address, "field 'tvToAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTypeCar = Utils.findRequiredViewAsType(source, R.id.tv_type_car, "field 'tvTypeCar'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemBookingVH target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFromAddress = null;
    target.tvToAddress = null;
    target.tvTime = null;
    target.tvTypeCar = null;
    target.tvCancel = null;
    target.tvStatus = null;
  }
}
