package com.dorsatia.vntaxi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * The platform TimePicker, inflated from layouts under this name.
 */
public class TimePickerCustom extends TimePicker {

    public TimePickerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
