/*
 * Defines the calls between the promotion detail screen and its presenter: the presenter drives
 * loading, texts and button state through PromotionView, and the screen calls back into
 * checkPromoValid for retries and usingPromo for taps.
 */
package com.dorsatia.vntaxi.ui.activity.promotion_detail;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;

public interface PromotionDetailContract {
    interface PromotionView extends BaseView {

        void showLoading();

        void hideLoading();

        void setStateButton(int btnState, String text);

        void setPromoValues(ItemPromoData promoData);

        void usingPromo();

        void returnPromoActivity();

        void updateButtonState(PromotionDetailActivity.BUTTON_STATE button_state, String promoExpire);

        void onViewRefresh();

    }

    interface Presenter {
        void checkPromoValid();

        void usingPromo();
    }
}
