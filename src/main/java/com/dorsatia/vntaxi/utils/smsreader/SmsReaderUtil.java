/*
 * Pulls the first standalone four-digit code out of message text, or returns null if there is
 * none.
 */
package com.dorsatia.vntaxi.utils.smsreader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReaderUtil {
    public static String parseCode(String message) {
        // "code 12345" gives null because digits border the run; in "0000 or 4821" the 0000 is
        // skipped and 4821 is returned.
        Pattern pattern = Pattern.compile("(?<!\\d)(?!0000)\\d{4}(?!\\d)");
        Matcher matcher = pattern.matcher(message);
        String val = null;
        if (matcher.find()) {
            val = matcher.group(0);
        }
        return val;
    }
}
