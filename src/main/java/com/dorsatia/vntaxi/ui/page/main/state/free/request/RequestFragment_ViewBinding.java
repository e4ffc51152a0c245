/*
 * Wires RequestFragment's annotated fields and click handlers to the views of its layout, and
 * later undoes that wiring. The constructor looks up each view by id, assigns the fields and
 * attaches a debouncing click listener per handler, keeping a reference to every clicked view;
 * unbind clears the fragment's fields and detaches those listeners. The two must run in that
 * order, once each.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.request;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class RequestFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RequestFragment target;

  /**
   * Clickable views are kept here, including ones with no field on the fragment, so unbind can
   * remove their listeners.
   */
  private View txtPaymentMethodView;

  private View txtPromotionView;

  private View btnBookingView;

  private View btnNoteView;

  private View btnBackView;

  private View viewAllServiceView;

  private View btnRequestView;

  private View pickupAddressContainerView;

  private View dropOutAddressContainerView;

  private View containerViewView;

  /**
   * Each required lookup throws IllegalStateException naming the field or method if the id is
   * missing from source, so the layout must contain all ten clickable ids and the id of every
   * bound field.
   */
  public RequestFragment_ViewBinding(final RequestFragment target, View source) {
    this.target = target;

    View view;
    target.pickupAddressTxt = Utils.findRequiredViewAsType(source, R.id.pickupAddressTxt, "field 'pickupAddressTxt'", TextView.class);
    target.dropOutAddressTxt = Utils.findRequiredViewAsType(source, R.id.dropOutAddressTxt, "field 'dropOutAddressTxt'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    // A view that is both a field and a click target is found once, cast to the field type, where
    // castView throws if the type differs, and then given its listener.
    view = Utils.findRequiredView(source, R.id.txtPaymentMethod, "field 'txtPaymentMethod' and method 'onChangePaymentMethod'");
    target.txtPaymentMethod = Utils.castView(view, R.id.txtPaymentMethod, "field 'txtPaymentMethod'", TextView.class);
    txtPaymentMethodView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePaymentMethod(v);
      }
    });
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.txtMoneyValue = Utils.findRequiredViewAsType(source, R.id.txtFee, "field 'txtMoneyValue'", TextView.class);
    target.txtOriginalPrice = Utils.findRequiredViewAsType(source, R.id.txtOriginalPrice, "field 'txtOriginalPrice'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txtPromotion, "field 'txtPromoText' and method 'onPromotionClick'");
    target.txtPromoText = Utils.castView(view, R.id.txtPromotion, "field 'txtPromoText'", TextView.class);
    txtPromotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromotionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_booking, "field 'btnBooking' and method 'onBookingClick'");
    target.btnBooking = Utils.castView(view, R.id.btn_booking, "field 'btnBooking'", Button.class);
    btnBookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNote, "field 'btnNote' and method 'onNote'");
    // btnNote is a plain View field, so no cast is needed.
    target.btnNote = view;
    btnNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNote();
      }
    });
    target.ivShowUpInfo = Utils.findRequiredViewAsType(source, R.id.ivShowUpInfo, "field 'ivShowUpInfo'", ImageView.class);
    // The back button only has a handler, so its view is stored here but not on the fragment.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAllService, "method 'onViewAllServiceClick'");
    viewAllServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewAllServiceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRequest, "method 'onRequest'");
    btnRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequest(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pickupAddressContainer, "method 'onPickUpAddressClick'");
    pickupAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickUpAddressClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dropOutAddressContainer, "method 'onDropOutAddressClick'");
    dropOutAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDropOutAddressClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_view, "method 'onContainerViewClick'");
    containerViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContainerViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared first; a second call finds null and throws.
    RequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding the old view tree; any handler
    // touching these fields afterwards gets null.
    target.pickupAddressTxt = null;
    target.dropOutAddressTxt = null;
    target.txtName = null;
    target.txtPaymentMethod = null;
    target.txtDescription = null;
    target.txtMoneyValue = null;
    target.txtOriginalPrice = null;
    target.ivIcon = null;
    target.txtPromoText = null;
    target.btnBooking = null;
    target.btnNote = null;
    target.ivShowUpInfo = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    txtPaymentMethodView.setOnClickListener(null);
    txtPaymentMethodView = null;
    txtPromotionView.setOnClickListener(null);
    txtPromotionView = null;
    btnBookingView.setOnClickListener(null);
    btnBookingView = null;
    btnNoteView.setOnClickListener(null);
    btnNoteView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    viewAllServiceView.setOnClickListener(null);
    viewAllServiceView = null;
    btnRequestView.setOnClickListener(null);
    btnRequestView = null;
    pickupAddressContainerView.setOnClickListener(null);
    pickupAddressContainerView = null;
    dropOutAddressContainerView.setOnClickListener(null);
    dropOutAddressContainerView = null;
    containerViewView.setOnClickListener(null);
    containerViewView = null;
  }
}
