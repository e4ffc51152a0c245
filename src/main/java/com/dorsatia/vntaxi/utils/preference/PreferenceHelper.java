/*
 * Reads, writes and removes string values in one app-wide SharedPreferences file, named by
 * AppConstant.AppNamePref and opened through the MainApp instance.
 */
package com.dorsatia.vntaxi.utils.preference;

import android.content.SharedPreferences;

import com.dorsatia.vntaxi.global.main.MainApp;

public class PreferenceHelper {

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        getAppPreference().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getAppPreference().getString(key, defaultValue);
    }

    private static SharedPreferences getAppPreference() {
        // Mode 0 is Context.MODE_PRIVATE, and the file is looked up again on every call.
        return MainApp.get().getSharedPreferences(AppConstant.AppNamePref, 0);
    }

    public static void clear(String key) {
        getAppPreference().edit().remove(key).apply();
    }
}
