/*
 * Thin Bundle wrapper for string and boolean values; every put and get goes straight to the bundle
 * it holds.
 */
package com.dorsatia.vntaxi.utils;

import android.os.Bundle;

/** Bundle wrapper that treats a missing bundle as an empty one. */
public class BundleHelper {
    private final Bundle bundle;

    public BundleHelper(Bundle bundle) {
        // A null argument gets a fresh Bundle, so getBundle never returns null and later writes
        // land in that new bundle.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return bundle.getBoolean(key);
    }
}
