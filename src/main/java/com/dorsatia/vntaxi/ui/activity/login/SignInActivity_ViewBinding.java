/*
 * Binds SignInActivity's annotated fields to the views with matching ids and routes clicks on the
 * sign-in button and the forget-password link to the activity's handlers. unbind undoes every step
 * and may run only once.
 */
package com.dorsatia.vntaxi.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SignInActivity target;

  /**
   * Keeps the forget-password view so unbind can still detach its listener after the activity's
   * fields are cleared.
   */
  private View view7f090371;

  private View view7f0900b6;

  public SignInActivity_ViewBinding(SignInActivity target) {
    // Searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field in the message.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvForgetPassword, "field 'tvForget' and method 'onForgetClick'");
    target.tvForget = Utils.castView(view, R.id.tvForgetPassword, "field 'tvForget'", TextView.class);
    view7f090371 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's debounce
    // resets, so a double tap calls onForgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetClick(p0);
      }
    });
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sigin, "field 'signBtn' and method 'onSigninClick'");
    target.signBtn = view;
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSigninClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.tvForget = null;
    target.edit_password = null;
    target.signBtn = null;

    view7f090371.setOnClickListener(null);
    view7f090371 = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
  }
}
