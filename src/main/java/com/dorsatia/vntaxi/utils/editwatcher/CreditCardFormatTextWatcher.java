/*
 * Formats card input in groups of four. The base watcher strips non-digits and keeps the cursor;
 * this class only places the spaces.
 */
package com.dorsatia.vntaxi.utils.editwatcher;

import android.widget.EditText;

/**
 * Card number as groups of 4 digits: "1234 5678 9012 3456".
 */
public class CreditCardFormatTextWatcher extends DigitGroupingTextWatcher {

    public CreditCardFormatTextWatcher(EditText editText) {
        super(editText, ' ');
    }

    @Override
    String group(String digits) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every fourth digit counted from the left, so 12 digits give 1234
            // 5678 9012.
            if (i > 0 && i % 4 == 0) text.append(' ');
            text.append(digits.charAt(i));
        }
        return text.toString();
    }
}
