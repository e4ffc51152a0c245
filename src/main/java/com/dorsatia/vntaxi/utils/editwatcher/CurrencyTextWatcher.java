/*
 * Formats amount input with a dot every three digits counted from the right. The base watcher
 * passes in digits only.
 */
package com.dorsatia.vntaxi.utils.editwatcher;

import android.widget.EditText;

/**
 * Amount in dong with "." between thousands: "150.000". Leading zeros are dropped.
 */
public class CurrencyTextWatcher extends DigitGroupingTextWatcher {

    public CurrencyTextWatcher(EditText editText) {
        super(editText, '.');
    }

    @Override
    String group(String digits) {
        // The last zero is kept: "0005" becomes "5" and "000" becomes "0".
        digits = digits.replaceFirst("^0+(?=\\d)", "");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // For "1500000" (length 7), dots go before i = 1 and i = 4, giving 1.500.000.
            if (i > 0 && (digits.length() - i) % 3 == 0) text.append('.');
            text.append(digits.charAt(i));
        }
        return text.toString();
    }
}
