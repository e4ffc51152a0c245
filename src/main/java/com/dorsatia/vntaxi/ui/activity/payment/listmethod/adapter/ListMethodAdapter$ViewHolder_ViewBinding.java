/*
 * Uses Butter Knife to bind the icon and name views of one payment-method row to the ViewHolder
 * fields, and nulls them on unbind. It implements Unbinder directly, since the holder has no base
 * binding to chain to.
 */
package com.dorsatia.vntaxi.ui.activity.payment.listmethod.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.ui.activity.payment.listmethod.adapter.ListMethodAdapter.ViewHolder;

public class ListMethodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public ListMethodAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the row layout is missing the id or the view has a different type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.txtNameMethod = Utils.findRequiredViewAsType(source, R.id.txt_name_method, "field 'txtNameMethod'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolder target = this.target;
    // Guards against a second unbind, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.txtNameMethod = null;
  }
}
