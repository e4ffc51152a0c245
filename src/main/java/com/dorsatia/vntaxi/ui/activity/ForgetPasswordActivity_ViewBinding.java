/*
 * Binds the four form views, all required, and routes debounced clicks on the confirm button to
 * onConfirmClick. unbind clears these fields and the click listener, then lets the base binding
 * clear the toolbar.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private ForgetPasswordActivity target;

  private View viewConfirm;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    // super runs first, so the toolbar fields are bound before this screen's own views.
    super(target, source);

    this.target = target;

    View view;
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", AppCompatEditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", AppCompatEditText.class);
    target.edit_retype_password = Utils.findRequiredViewAsType(source, R.id.edit_retype_password, "field 'edit_retype_password'", AppCompatEditText.class);
    // A required view that is missing from the layout makes binding throw instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Kept so that unbind can remove the listener from the same view.
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_phone = null;
    target.edit_password = null;
    target.edit_retype_password = null;
    target.btnConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // The base unbind comes last and clears the toolbar fields.
    super.unbind();
  }
}
