/*
 * Connects DateSelectorDialog to its inflated layout. The constructor looks up the calendar and
 * both buttons, fills the dialog's fields and routes clicks to onCloseClick and onNextClick.
 * unbind undoes each step and may run only once.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class DateSelectorDialog_ViewBinding implements Unbinder {
  private DateSelectorDialog target;

  /**
   * Negative button view, kept so unbind can detach its listener.
   */
  private View view2131296424;

  /**
   * Positive button view, kept for the same reason.
   */
  private View view2131296427;

  public DateSelectorDialog_ViewBinding(DateSelectorDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a CalendarView; the quoted text names the
    // field in that error.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'negativeButton' and method 'onCloseClick'");
    target.negativeButton = Utils.castView(view, R.id.btn_negative, "field 'negativeButton'", Button.class);
    view2131296424 = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a double tap
    // calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_positive, "method 'onNextClick'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DateSelectorDialog target = this.target;
    // Nulling target first makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.negativeButton = null;

    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
