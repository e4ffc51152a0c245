/*
 * Masks password fields: getTransformation wraps the text in a view that reports the source's
 * length but returns '*' at every index. Sub-sequences wrap the matching slice of the source, so
 * they stay masked as well.
 */
package com.dorsatia.vntaxi.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Hides every character of a PIN as '*', the last typed one included.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The source is wrapped, not copied, so the mask's length follows later edits to the same
        // text.
        return new AsteriskCharSequence(source);
    }

    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence source;

        AsteriskCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new AsteriskCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Builds length() NUL characters and turns each into '*'; length 4 gives "****".
            return new String(new char[length()]).replace('\0', '*');
        }
    }
}
