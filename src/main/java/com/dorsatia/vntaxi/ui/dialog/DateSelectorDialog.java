/*
 * Shows a calendar for choosing a booking date no earlier than 30 minutes from now, starting from
 * a timestamp passed through newInstance. onViewCreated clamps that timestamp and shows it, then
 * keeps prevDateTime in step with each day the user taps. The positive button hands prevDateTime
 * to the listener without closing the dialog. The negative button reports isStartBooking and
 * dismisses, and it is the dialog's own way to close, because back press and outside touch are
 * blocked.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

import java.util.Calendar;
import java.util.TimeZone;

public class DateSelectorDialog extends BaseDialogFragment {

  /**
   * Bundle key for the starting timestamp in epoch milliseconds; -1 means no previous date was
   * given.
   */
  private static final String ARG_DATETIME = "ARG_DATETIME";

  @BindView(R.id.calendar_view) CalendarView calendarView;
  @BindView(R.id.btn_negative) Button negativeButton;
  OnDateSelectListener listener;
  /**
   * Epoch milliseconds of the current choice; set in onViewCreated and then updated by the
   * calendar listener.
   */
  private long prevDateTime;
  /**
   * Passed to onClose; when false, the negative button is relabelled as a go-back button.
   */
  private boolean isStartBooking = true;

  public static DateSelectorDialog newInstance(long prevDate) {
    Bundle args = new Bundle();
    args.putLong(ARG_DATETIME, prevDate);
    DateSelectorDialog fragment = new DateSelectorDialog();
    fragment.setArguments(args);
    return fragment;
  }

  public DateSelectorDialog setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
    this.listener = onDateSelectListener;
    return this;
  }

  @Override public void onCreateView() {
    setCancelable(false);
  }

  @Override public void onViewCreated() {
    Calendar minDate = Calendar.getInstance();
    // must be at least 30 minutes from now
    minDate.add(Calendar.MINUTE, 30);
    calendarView.setMinDate(minDate.getTimeInMillis());

    // Relies on the arguments set by newInstance.
    if (getArguments().getLong(ARG_DATETIME) != -1) {
      // Compares the field's value before the next line replaces it.
      isStartBooking = prevDateTime == -1;
      prevDateTime = getArguments().getLong(ARG_DATETIME);
      Calendar curDate = Calendar.getInstance();
      curDate.setTimeInMillis(prevDateTime);
      // a date earlier than the minimum is moved to 30 minutes from now
      boolean beforeMinDate = curDate.compareTo(minDate) < 0;
      if (beforeMinDate) {
        // Example: at 10:00 a stored 10:15 becomes about 10:30; the time is taken again here, so
        // it can land slightly after minDate.
        Calendar nextDate = Calendar.getInstance();
        nextDate.add(Calendar.MINUTE, 30);
        prevDateTime = nextDate.getTimeInMillis();
      }
    } else {
      prevDateTime = minDate.getTimeInMillis();
    }

    calendarView.setDate(prevDateTime);

    if (!isStartBooking) {
      negativeButton.setText(getString(R.string.title_button_go_back));
    }

    // Seeded with the chosen time so that later date taps keep its hour and minute.
    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
    calendar.setTimeInMillis(prevDateTime);

    calendarView.setOnDateChangeListener((calendarView, year, month, day) -> {
      // Only year, month (zero-based, as CalendarView reports it) and day change, so 14:45 on the
      // 3rd becomes 14:45 on the tapped day.
      calendar.set(year, month, day);
      prevDateTime = calendar.getTimeInMillis();
    });
  }

  @OnClick(R.id.btn_positive) public void onNextClick(View view) {
    // Does not dismiss; the listener decides whether to close.
    if (listener != null) listener.onDate(prevDateTime);
  }

  @Override public int layout() {
    return R.layout.select_date_picker_layout;
  }

  @OnClick(R.id.btn_negative) public void onCloseClick(View view) {
    // dismissAllowingStateLoss does not throw if the host has already saved its state.
    if (listener != null) listener.onClose(isStartBooking);
    dismissAllowingStateLoss();
  }

  public interface OnDateSelectListener {
    void onDate(long dateTime);

    void onClose(boolean isStartBooking);
  }
}
