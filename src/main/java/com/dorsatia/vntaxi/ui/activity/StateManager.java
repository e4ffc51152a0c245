/*
 * Declares a package-private contract with one method, checkAppState, which takes nothing and
 * returns nothing.
 */
package com.dorsatia.vntaxi.ui.activity;

interface StateManager {
    void checkAppState();
}
