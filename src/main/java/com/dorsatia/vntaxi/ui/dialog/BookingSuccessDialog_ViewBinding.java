/*
 * Connects a BookingSuccessDialog to its view. The constructor fills the title text field and
 * sends clicks on the positive button to onPositiveClick, and it keeps the button so unbind can
 * detach it.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class BookingSuccessDialog_ViewBinding implements Unbinder {
  private BookingSuccessDialog target;

  private View view7f09014b;

  public BookingSuccessDialog_ViewBinding(BookingSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    // The lookup is required, so a layout without this button id throws here. Debouncing stops a
    // fast double tap from reaching the dialog twice.
    view = Utils.findRequiredView(source, R.id.btn_positive, "method 'onPositiveClick'");
    view7f09014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookingSuccessDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;

    view7f09014b.setOnClickListener(null);
    view7f09014b = null;
  }
}
