/*
 * Holds the SharedPreferences file name used by PreferenceHelper, plus a scheme string.
 */
package com.dorsatia.vntaxi.utils.preference;

public class AppConstant {
    public static String AppNamePref = "AppNamePref";
    public static String AppScheme = "taximailinh";
}
