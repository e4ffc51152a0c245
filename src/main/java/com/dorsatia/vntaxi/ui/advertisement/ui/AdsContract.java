/*
 * Splits the advertisement dialog into a view, which shows pages and advances or closes, and a
 * presenter, which owns the item list and pager adapter and reports which item was viewed.
 */
package com.dorsatia.vntaxi.ui.advertisement.ui;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.ui.advertisement.adapter.AdsPagerAdapter;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

public interface AdsContract {
    interface View extends BaseView{
        void setAdapter(AdsPagerAdapter pagerAdapter);
        void setAdsItemViewed(ItemAdvertisement mData);
        void getToNext();
        void showButtonClose(boolean b);
    }

    interface Presenter {
        void setAdapter();
        void onItemViewed(int currentItem);
    }
}
