/*
 * Binds the fragment's annotated fields to views under the given root view. It wires the linking
 * and register buttons to onLinkingClick and onRegisterMCCService through debouncing click
 * listeners, which ignore rapid repeated clicks. unbind nulls each bound field and detaches both
 * listeners. A second call to unbind throws because the target is already cleared.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.verify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class VerifyCardFragment_ViewBinding implements Unbinder {
  private VerifyCardFragment target;

  /**
   * These two fields keep the button views so unbind can detach their listeners after the target's
   * fields are set to null.
   */
  private View view2131296422;

  private View view2131296399;

  public VerifyCardFragment_ViewBinding(VerifyCardFragment target, View source) {
    this.target = target;

    View view;
    target.editCardNumber = Utils.findRequiredViewAsType(source, R.id.edit_card_number, "field 'editCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_linking_action, "field 'btnLinkingAction' and method 'onLinkingClick'");
    // castView checks that the found view is a Button and throws with the quoted field name if the
    // layout uses another view type.
    target.btnLinkingAction = Utils.castView(view, R.id.btn_linking_action, "field 'btnLinkingAction'", Button.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegisterMCCService, "field 'btnRegisterMCCService' and method 'onRegisterMCCService'");
    target.btnRegisterMCCService = view;
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterMCCService(p0);
      }
    });
    target.createCardContainer = Utils.findRequiredView(source, R.id.createCardContainer, "field 'createCardContainer'");
  }

  @Override
  public void unbind() {
    VerifyCardFragment target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCardNumber = null;
    target.btnLinkingAction = null;
    target.btnRegisterMCCService = null;
    target.createCardContainer = null;

    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
