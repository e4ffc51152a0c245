/*
 * Binds the dialog's annotated fields to views found under the given root view. It wires the
 * go-back button to onGoBackClick through a debouncing click listener, which ignores repeated
 * clicks fired in quick succession. unbind reverses this: it nulls each bound field and detaches
 * the click listener. A second call to unbind throws because the target has already been cleared.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.pincreation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.dorsatia.vntaxi.R;

public class PinCreationDialog_ViewBinding implements Unbinder {
  private PinCreationDialog target;

  /**
   * Keeps the go-back view so unbind can still remove its click listener after the target's field
   * has been set to null.
   */
  private View view2131296389;

  public PinCreationDialog_ViewBinding(PinCreationDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout. The quoted text names
    // the field in that error message.
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
    target.pinViewConfirm = Utils.findRequiredViewAsType(source, R.id.pinViewConfirm, "field 'pinViewConfirm'", PinView.class);
    target.firstViewContainer = Utils.findRequiredView(source, R.id.firstViewContainer, "field 'firstViewContainer'");
    target.secondViewContainer = Utils.findRequiredView(source, R.id.secondViewContainer, "field 'secondViewContainer'");
    target.txtErrorPinConfirming = Utils.findRequiredView(source, R.id.txtErrorPinConfirming, "field 'txtErrorPinConfirming'");
    view = Utils.findRequiredView(source, R.id.btnGoBack, "field 'btnGoBack' and method 'onGoBackClick'");
    target.btnGoBack = view;
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClick(p0);
      }
    });
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    PinCreationDialog target = this.target;
    // A null target means unbind already ran, so repeated unbinding fails loudly instead of
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.pinViewConfirm = null;
    target.firstViewContainer = null;
    target.secondViewContainer = null;
    target.txtErrorPinConfirming = null;
    target.btnGoBack = null;
    target.txtMessage = null;

    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
