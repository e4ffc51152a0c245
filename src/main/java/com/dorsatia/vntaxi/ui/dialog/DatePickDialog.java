/*
 * Shows a date picker whose latest selectable day is today. It starts from a date passed as text,
 * or from today if none is given, and forwards the chosen date to an optional callback. The
 * fragment itself is the picker's date-set listener, so onDateSet runs when the user confirms.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.dorsatia.vntaxi.R;

import java.util.Calendar;

public class DatePickDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public static String ARG_DATE = "ARG_DATE";
    private static final String TAG = "DatePickDialog";
    public DateSelectedCallBack resultCallback;

    public static DatePickDialog newInstance(String date) {
        DatePickDialog datePickerFragment = new DatePickDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DATE, date);
        datePickerFragment.setArguments(args);
        return datePickerFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String date = getArguments().getString(ARG_DATE, "");
        // The text must be year, month and day separated by hyphens, with the month counted from
        // 1. A part that is not a number, or fewer than three parts, throws here.
        if (!TextUtils.isEmpty(date)) {
            String[] split = date.split("-");
            int year = Integer.parseInt(split[0]);
            // Calendar months start at 0, so a text month of 3 becomes 2.
            int month = Integer.parseInt(split[1]) - 1;
            int day = Integer.parseInt(split[2]);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                    this, year, month, day);
            // Capping at the current moment keeps future dates from being chosen.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
            return datePickerDialog;
        } else {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                    this, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
            return datePickerDialog;
        }

    }

    /**
     * The month arrives from the picker counted from 0 and is passed on unchanged, so a caller
     * that wants the 1-based form used in the argument text must add 1.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Pass the chosen date to the callback
        if (resultCallback != null)
            resultCallback.onResult(year, month, day);
    }

    public void setResultCallback(DateSelectedCallBack resultCallback) {
        this.resultCallback = resultCallback;
    }

    public interface DateSelectedCallBack {
        void onResult(int year, int month, int day);
    }
}
