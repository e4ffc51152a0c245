/*
 * Uses Butter Knife to bind the list RecyclerView of ListMethodActivity on top of the base
 * activity's bindings, and clears it on unbind. The one-argument constructor searches the window's
 * decor view, and unbind may run only once.
 */
package com.dorsatia.vntaxi.ui.activity.payment.listmethod;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class ListMethodActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private ListMethodActivity target;

  @UiThread
  public ListMethodActivity_ViewBinding(ListMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListMethodActivity_ViewBinding(ListMethodActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the layout has no view with this id or if that view is not a
    // RecyclerView.
    target.listMethodRcv = Utils.findRequiredViewAsType(source, R.id.rc_list_method_view, "field 'listMethodRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListMethodActivity target = this.target;
    // After the first unbind the target is null, so a second call throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMethodRcv = null;

    super.unbind();
  }
}
