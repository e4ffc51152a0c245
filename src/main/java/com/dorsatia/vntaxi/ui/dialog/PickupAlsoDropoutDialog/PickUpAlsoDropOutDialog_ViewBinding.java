/*
 * Connects the dialog's fields and click handler to views in the inflated layout, and later
 * disconnects them. The constructor looks up both address TextViews and the reselect button,
 * failing if any is absent or of the wrong type, and routes button clicks to onReselectClick;
 * unbind clears every reference it set and may be called once.
 */
package com.dorsatia.vntaxi.ui.dialog.PickupAlsoDropoutDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class PickUpAlsoDropOutDialog_ViewBinding implements Unbinder {
  private PickUpAlsoDropOutDialog target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View view2131296430;

  @UiThread
  public PickUpAlsoDropOutDialog_ViewBinding(PickUpAlsoDropOutDialog target, View source) {
    this.target = target;

    View view;
    target.pickupAddressTxt = Utils.findRequiredViewAsType(source, R.id.pick_up_address_txt, "field 'pickupAddressTxt'", TextView.class);
    target.dropOutAddressTxt = Utils.findRequiredViewAsType(source, R.id.drop_out_address_txt, "field 'dropOutAddressTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_re_select, "method 'onReselectClick'");
    view2131296430 = view;
    // The debouncing listener filters rapid repeated clicks, so a fast double tap calls
    // onReselectClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReselectClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpAlsoDropOutDialog target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickupAddressTxt = null;
    target.dropOutAddressTxt = null;

    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
