/*
 * Connects a TimeSelectorDialog to its layout. The constructor fills the picker, warning text and
 * positive-button fields. It routes clicks on the positive and negative buttons to onNextClick and
 * onCloseCick. unbind clears all three fields and both listeners, and it works only once.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.utils.TimePickerCustom;

public class TimeSelectorDialog_ViewBinding implements Unbinder {
  private TimeSelectorDialog target;

  private View view2131296427;

  private View view2131296424;

  @UiThread
  public TimeSelectorDialog_ViewBinding(final TimeSelectorDialog target, View source) {
    this.target = target;

    View view;
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePickerCustom.class);
    target.messageWarningTxt = Utils.findRequiredViewAsType(source, R.id.message_warning_txt, "field 'messageWarningTxt'", TextView.class);
    // The positive button is needed both as a field and as a click source. It is found once, then
    // cast and checked as a Button.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onNextClick'");
    target.btnPositive = Utils.castView(view, R.id.btn_positive, "field 'btnPositive'", Button.class);
    view2131296427 = view;
    // The debouncing wrapper keeps a quick double tap from calling onNextClick, and so the
    // listener, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "method 'onCloseCick'");
    view2131296424 = view;
    // The negative button is only a click source and is not kept in a field of the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseCick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSelectorDialog target = this.target;
    // Called again after clearing, the binding throws rather than touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;
    target.messageWarningTxt = null;
    target.btnPositive = null;

    // Both stored views drop their listeners, so neither keeps the dialog reachable after
    // unbinding.
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
