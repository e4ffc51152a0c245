/*
 * Lists what the promotion presenter may ask of its screen: loading state, the list adapter,
 * opening a promotion, ending a refresh and showing the empty view. The presenter side is empty.
 */
package com.dorsatia.vntaxi.ui.activity.promotion;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.ui.adapter.PromotionAdapter;

public interface PromotionContract {

    interface Presenter {
    }

    interface PromotionView extends BaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        void openPromoDetailActivity(ItemPromoData item);

        void setupAdapter(PromotionAdapter promotionAdapter);

        void completeRefresh();

        void showEmptyView(boolean show);
    }
}
