/*
 * Lets the user pick an hour and minute with a 24-hour picker whose minute column is cut to four
 * steps. The picker starts at the later of a given time and now plus 30 minutes. Every change is
 * checked against the current time plus 30 minutes; an earlier time shows a warning and disables
 * the positive button. The positive button passes the last stored hour and minute to the listener,
 * and the negative button closes the dialog. The dialog cannot be cancelled, so the buttons are
 * the way out.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.utils.TimePickerCustom;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TimeSelectorDialog extends com.dorsatia.vntaxi.core.BaseDialogFragment {
    /**
     * Bundle key for the starting time in epoch milliseconds. A value of -1 means no earlier
     * choice.
     */
    private static final String ARG_DATETIME = "ARG_DATETIME";

    private long prevDateTime;

    OnTimeSelectListener listener;

    @BindView(R.id.time_picker)
    TimePickerCustom timePicker;

    @BindView(R.id.message_warning_txt)
    TextView messageWarningTxt;

    @BindView(R.id.btn_positive)
    Button btnPositive;

    /**
     * Starts true, so before any change the button is left in its layout state. The starting time
     * already satisfies the 30-minute rule unless the minute step rounds it down.
     */
    private boolean timeValid = true;
    private final static int TIME_PICKER_MINUTE_INTERVAL = 15;

    public static TimeSelectorDialog newInstance(long dateTime) {
        Bundle args = new Bundle();
        args.putLong(ARG_DATETIME, dateTime);
        TimeSelectorDialog fragment = new TimeSelectorDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public TimeSelectorDialog setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreateView() {
        setCancelable(false);
    }

    // Limits the platform minute spinner to 15-minute steps
    private void onMinutesJustify(TimePickerCustom view) {
        try {
            // Finds the platform's inner time picker and its minute column through system resource
            // ids. If any lookup or cast fails, the exception is printed and the picker keeps its
            // full minute range.
            TimePicker mTimePicker = (TimePicker) view.findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"));
            NumberPicker mMinutePicker = (NumberPicker) mTimePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
            // With a 15-minute step, the column's highest index is 60 / 15 - 1 = 3, giving four
            // positions.
            mMinutePicker.setMaxValue(((60 / TIME_PICKER_MINUTE_INTERVAL) - 1));
            List<String> displayedValues = new ArrayList<>();

            // The loop produces the labels "00", "15", "30" and "45" for positions 0 to 3.
            for (int i = 0; i < 60; i += TIME_PICKER_MINUTE_INTERVAL)
                displayedValues.add(String.format("%02d", i));
            mMinutePicker.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int minute;
    private int hourOfDay;

    @Override
    public void onViewCreated() {
        onMinutesJustify(timePicker);
        timePicker.setIs24HourView(true);
        prevDateTime = getArguments().getLong(ARG_DATETIME);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        // Example: if it is 10:00 now and the given time is 10:45, the picker starts at 10:45. If
        // the given time is 10:10, the picker starts at 10:30, which is now plus 30 minutes.
        if (prevDateTime != -1) {
            Calendar previous = Calendar.getInstance(TimeZone.getDefault());
            previous.setTimeInMillis(prevDateTime);
            calendar.add(Calendar.MINUTE, 30);

            if (previous.compareTo(calendar) >= 0) {
                calendar = previous;
            }
        } else {
            calendar.add(Calendar.MINUTE, 30);
        }

        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // The fields are seeded from the picker, so pressing the positive button without any
        // change still reports the starting values.
        minute = timePicker.getCurrentMinute();
        hourOfDay = timePicker.getCurrentHour();

        // This calendar keeps the date of the starting time. Each change overwrites only its hour
        // and minute, so the check compares that date and the new time of day.
        final Calendar finalCalendar = calendar;
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            this.hourOfDay = hourOfDay;
            this.minute = minute;
            finalCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            finalCalendar.set(Calendar.MINUTE, minute);

            // Example: at 14:00, choosing 14:20 on today's date gives a time before 14:30. The
            // warning is then shown and the button disabled; choosing 14:45 hides the warning and
            // enables it again.
            Calendar validCalendar = Calendar.getInstance();
            validCalendar.add(Calendar.MINUTE, 30);
            if (finalCalendar.compareTo(validCalendar) >= 0) {
                timeValid = true;
                messageWarningTxt.setVisibility(View.INVISIBLE);
            } else {
                timeValid = false;
                messageWarningTxt.setVisibility(View.VISIBLE);
            }
            btnPositive.setEnabled(timeValid);
        });
    }

    @OnClick(R.id.btn_positive)
    public void onNextClick(View view) {
        // Reports the fields last set by the picker callback or by onViewCreated. This method does
        // not close the dialog.
        if (listener != null) {
            listener.onTime(hourOfDay, minute);
        }
    }

    @OnClick(R.id.btn_negative)
    public void onCloseCick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public int layout() {
        return R.layout.select_time_picker_layout;
    }

    public interface OnTimeSelectListener {
        void onTime(int hour, int minute);
    }
}
