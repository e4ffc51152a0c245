/*
 * Uses Butter Knife to bind MainPaymentActivity's view fields and two click handlers on top of the
 * base activity's bindings, and undoes both on unbind. The scan button is bound as both a field
 * and a click target, the add button only as a click target. The binding therefore keeps its own
 * reference to each button so it can remove the listeners later.
 */
package com.dorsatia.vntaxi.ui.activity.payment.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class MainPaymentActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private MainPaymentActivity target;

  private View btnScanToPayView;
  private View btnAddPaymentMethodView;

  @UiThread
  public MainPaymentActivity_ViewBinding(MainPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPaymentActivity_ViewBinding(final MainPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the activity's layout lacks the id, so the layout must contain all of
    // these views.
    target.messageEmptyView = Utils.findRequiredView(source, R.id.txt_message_empty, "field 'messageEmptyView'");
    target.rcvPaymentMethodMcc = Utils.findRequiredViewAsType(source, R.id.rcv_payment_method_mcc, "field 'rcvPaymentMethodMcc'", RecyclerView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.wrapMethods = Utils.findRequiredView(source, R.id.wrap_methods, "field 'wrapMethods'");
    View view = Utils.findRequiredView(source, R.id.btn_scan_to_pay, "field 'btnScanToPay' and method 'onScanToPayClick'");
    target.btnScanToPay = view;
    btnScanToPayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not launch the
    // scanner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanToPayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_payment_method, "method 'onAddPaymentMethodClick'");
    btnAddPaymentMethodView = view;
    // Same debouncing for the add button, which calls onAddPaymentMethodClick on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPaymentMethodClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainPaymentActivity target = this.target;
    // A null target means unbind already ran, and throwing stops a second pass over cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageEmptyView = null;
    target.rcvPaymentMethodMcc = null;
    target.container = null;
    target.wrapMethods = null;
    target.btnScanToPay = null;

    // The listeners are removed so the buttons stop holding the activity through their anonymous
    // listeners after unbind.
    btnScanToPayView.setOnClickListener(null);
    btnScanToPayView = null;
    btnAddPaymentMethodView.setOnClickListener(null);
    btnAddPaymentMethodView = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
