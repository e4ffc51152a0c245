/*
 * Callbacks a page fragment uses toward its owner, where onContinues fires on the page's OK button
 * or background tap.
 */
package com.dorsatia.vntaxi.ui.advertisement.ui;

public interface OnAdsListener {
    void onViewed();
    void onContinues();
}
