/*
 * Connects the two buttons in MainCashPayment's root view to its click methods and undoes that in
 * unbind. The constructor looks up each button by id and attaches a debouncing listener that
 * forwards the tap to the target. unbind clears the target and both listeners, and it may run only
 * once.
 */
package com.dorsatia.vntaxi.ui.dialog.maincashpayment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class MainCashPayment_ViewBinding implements Unbinder {
  private MainCashPayment target;

  private View view7f09009f;

  private View view7f0900a2;

  public MainCashPayment_ViewBinding(final MainCashPayment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btnChooseOtherPayMethod, "method 'onChooseOtherPaymentMethod'");
    view7f09009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseOtherPaymentMethod(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinueBook, "method 'onContinueBook'");
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBook(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Because target is already null after the first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
  }
}
