/*
 * Callback that a row calls with its item and position when tapped.
 */
package com.dorsatia.vntaxi.ui.adapter.adapter;

public interface ItemClickCallback<T> {
    void onClick(T item, int position);
}
