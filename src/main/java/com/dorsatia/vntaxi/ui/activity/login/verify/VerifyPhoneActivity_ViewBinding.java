/*
 * Connects VerifyPhoneActivity's bound fields to the views with matching ids and routes clicks on
 * Next and the two language labels to the activity's handlers. The constructor looks up each view,
 * casts it to the field's type and attaches a debouncing listener, keeping a reference to every
 * clickable view. unbind clears the activity's fields first, then uses those kept references to
 * detach each listener, and may run only once.
 */
package com.dorsatia.vntaxi.ui.activity.login.verify;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so that a repeated unbind can be detected and rejected.
   */
  private VerifyPhoneActivity target;

  /**
   * Kept references to the Next button and the two language labels, needed because unbind detaches
   * their listeners after the activity's own fields are already null.
   */
  private View view7f09008a;

  private View view7f0903e8;

  private View view7f090428;

  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // Uses the decor view, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks input_phone or the view is not an AppCompatEditText, naming the
    // field in the error.
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'phoneTxt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'nextBtn' and method 'onNextClick'");
    target.nextBtn = Utils.castView(view, R.id.btnNext, "field 'nextBtn'", Button.class);
    view7f09008a = view;
    // Debouncing drops a second tap that lands before the first is reset, so a double tap sends
    // one checkPhone request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_english_language, "field 'txtEnglishLanguage' and method 'onEnglishClick'");
    target.txtEnglishLanguage = Utils.castView(view, R.id.txt_english_language, "field 'txtEnglishLanguage'", TextView.class);
    view7f0903e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnglishClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_vietnam_language, "field 'txtVietnamLanguage' and method 'onVietnamClick'");
    target.txtVietnamLanguage = Utils.castView(view, R.id.txt_vietnam_language, "field 'txtVietnamLanguage'", TextView.class);
    view7f090428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVietnamClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // Calling unbind twice throws rather than clearing already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTxt = null;
    target.nextBtn = null;
    target.txtEnglishLanguage = null;
    target.txtVietnamLanguage = null;

    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f0903e8.setOnClickListener(null);
    view7f0903e8 = null;
    view7f090428.setOnClickListener(null);
    view7f090428 = null;
  }
}
