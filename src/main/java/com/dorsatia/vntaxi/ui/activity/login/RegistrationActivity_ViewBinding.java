package com.dorsatia.vntaxi.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class RegistrationActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private RegistrationActivity target;

  private View viewRegister;

  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", TextView.class);
    target.edit_fullname = Utils.findRequiredViewAsType(source, R.id.edit_fullname, "field 'edit_fullname'", AppCompatEditText.class);
    target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", AppCompatEditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", AppCompatEditText.class);
    target.edit_retype_password = Utils.findRequiredViewAsType(source, R.id.edit_retype_password, "field 'edit_retype_password'", AppCompatEditText.class);
    target.edit_invite_code = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'edit_invite_code'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onRegisterClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.edit_fullname = null;
    target.edit_email = null;
    target.edit_password = null;
    target.edit_retype_password = null;
    target.edit_invite_code = null;
    target.btnRegister = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;

    super.unbind();
  }
}
