/*
 * Declares one callback, onServiceChange, which receives an int serviceId and returns nothing.
 */
package com.dorsatia.vntaxi.ui.activity;

public interface TypeServiceListener {
    void onServiceChange(int serviceId);
}
