package com.dorsatia.vntaxi.utils.editwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps only the digits of an EditText and regroups them with a separator after each edit,
 * leaving the cursor after the same digit.
 */
abstract class DigitGroupingTextWatcher implements TextWatcher {
    private final EditText editText;
    private final char separator;
    private boolean formatting;
    private int deletedSeparatorAt = -1;

    DigitGroupingTextWatcher(EditText editText, char separator) {
        this.editText = editText;
        this.separator = separator;
    }

    abstract String group(String digits);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Erasing just a separator also erases the digit before it, or the separator would come back.
        deletedSeparatorAt = count == 1 && after == 0 && s.charAt(start) == separator ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        formatting = true;
        if (deletedSeparatorAt > 0) {
            editable.delete(deletedSeparatorAt - 1, deletedSeparatorAt);
        }
        int cursor = editText.getSelectionEnd() < 0 ? editable.length() : editText.getSelectionEnd();
        int digitsBefore = editable.subSequence(0, cursor).toString().replaceAll("\\D", "").length();
        String text = group(editable.toString().replaceAll("\\D", ""));
        editable.replace(0, editable.length(), text);
        int position = 0;
        for (int digits = 0; digits < digitsBefore && position < text.length(); position++) {
            if (Character.isDigit(text.charAt(position))) digits++;
        }
        editText.setSelection(Math.min(position, editable.length()));
        formatting = false;
    }
}
