/*
 * Binds PickUpAndDropOutNearlyDialog's two address TextViews and its reselect and confirm buttons
 * from the root view, and releases them all in unbind. Fields are assigned directly into the
 * target, so those dialog fields cannot be private.
 */
package com.dorsatia.vntaxi.ui.dialog.pickupanddropoutnearly;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class PickUpAndDropOutNearlyDialog_ViewBinding implements Unbinder {
  private PickUpAndDropOutNearlyDialog target;

  private View view7f0900b9;

  private View view7f09009a;

  public PickUpAndDropOutNearlyDialog_ViewBinding(final PickUpAndDropOutNearlyDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts to TextView, and it throws an exception naming the field
    // if the id is missing or belongs to another view type.
    target.pickupAddressTxt = Utils.findRequiredViewAsType(source, R.id.pick_up_address_txt, "field 'pickupAddressTxt'", TextView.class);
    target.dropOutAddressTxt = Utils.findRequiredViewAsType(source, R.id.drop_out_address_txt, "field 'dropOutAddressTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_re_select, "method 'onReselectClick'");
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReselectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'onOnSureClick'");
    view7f09009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnSureClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local so the dialog's bound fields can still be nulled after
    // this.target is cleared.
    PickUpAndDropOutNearlyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickupAddressTxt = null;
    target.dropOutAddressTxt = null;

    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
  }
}
