/*
 * Connects OtpConfirmFragment's annotated fields and click handlers to the inflated layout, and
 * releases them later. The constructor looks up each required view and fails with the quoted field
 * or method name if one is missing. unbind reverses every step, and a second unbind throws.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.otpconfirm;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.dorsatia.vntaxi.R;

public class OtpConfirmFragment_ViewBinding implements Unbinder {

  private OtpConfirmFragment target;

  private View btnResendView;
  private View btnGoBackView;

  public OtpConfirmFragment_ViewBinding(final OtpConfirmFragment target, View source) {
    this.target = target;

    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'",
        PinView.class);

    View view = Utils.findRequiredView(source, R.id.btnResend, "field 'btnResend' and method 'onResentClick'");
    target.btnResend = Utils.castView(view, R.id.btnResend, "field 'btnResend'",
        Button.class);
    btnResendView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap sends one resend
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResentClick(clicked);
      }
    });
    target.txtTipConfirmOtp = Utils.findRequiredViewAsType(source, R.id.txtTipConfirmOtp,
        "field 'txtTipConfirmOtp'", TextView.class);
    target.txtOtpErrorHint = Utils.findRequiredViewAsType(source, R.id.txtOtpErrorHint,
        "field 'txtOtpErrorHint'", TextView.class);

    // The back button is looked up but not stored on the fragment, because only its click handler
    // is bound.
    View goBackView = Utils.findRequiredView(source, R.id.btnGoBack, "method 'onGoBackClick'");
    btnGoBackView = goBackView;
    goBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoBackClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OtpConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and click listeners stops the detached views and the fragment from
    // keeping each other reachable.
    target.pinView = null;
    target.btnResend = null;
    target.txtTipConfirmOtp = null;
    target.txtOtpErrorHint = null;

    btnResendView.setOnClickListener(null);
    btnResendView = null;
    btnGoBackView.setOnClickListener(null);
    btnGoBackView = null;
  }
}
