/*
 * Receives each advertisement item as the dialog reports it viewed, once per continue tap.
 */
package com.dorsatia.vntaxi.ui.advertisement.ui;

import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

public interface OnAdsViewedListener {
    void onViewed(ItemAdvertisement mData);
}
