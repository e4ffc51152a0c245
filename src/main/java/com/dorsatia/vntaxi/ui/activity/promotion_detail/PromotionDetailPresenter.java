/*
 * Reads the promotion and whether it is already in use from the start-up bundle, fills the screen
 * and picks the button state. An unused promotion is then checked against the server. A tap posts
 * a USE or DELETE PostPromoEvent on the bus and closes the screen. The promotion reaches the rest
 * of the app through that event, not through the screen's result.
 */
package com.dorsatia.vntaxi.ui.activity.promotion_detail;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;
import com.dorsatia.vntaxi.otto.BusProvider;
import com.dorsatia.vntaxi.otto.event.PostPromoEvent;

public class PromotionDetailPresenter extends BasePresenter<PromotionDetailContract.PromotionView>
        implements PromotionDetailContract.Presenter {
    private ItemPromoData promoData;

    /**
     * Set once in initialize; it decides both the starting button state and which event usingPromo
     * posts.
     */
    boolean hasPromo = false;

    public PromotionDetailPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Kept for checkPromoValid and usingPromo, which send its code and service list and post
        // it on the bus.
        promoData = savedInstanceState.getParcelable(PromotionDetailActivity.ITEM_PROMO_EXTRA);
        hasPromo = savedInstanceState.getBoolean(PromotionDetailActivity.ARG_HAS_PROMO, false);
        getView().setPromoValues(promoData);
        if (hasPromo) {
            getView().updateButtonState(PromotionDetailActivity.BUTTON_STATE.CANCEL, mContext.getString(R.string.title_button_use_promo_late));
        } else {
            getView().updateButtonState(PromotionDetailActivity.BUTTON_STATE.NORMAL, mContext.getString(R.string.title_button_use_promo));
            // Only an unused promotion is checked; the button stays NORMAL until a server reply
            // says otherwise.
            checkPromoValid();
        }
    }

    @Override
    public void checkPromoValid() {
        // A code the server no longer accepts disables the button with the server's reason; a failed
        // call offers a retry, which comes back here.
        getView().showLoading();
        getCompositeDisposable().add(TotApiRepository.instance().checkPromoValid(promoData.getCode(), promoData.service_list)
                .doFinally(() -> getView().hideLoading())
                .subscribe(response -> {
                    // Error 0 leaves the button as it is; any other code disables it with the
                    // server's message as its text. For example, error 1 with message "Expired"
                    // shows a disabled "Expired" button.
                    if (response.getError() != 0)
                        getView().updateButtonState(PromotionDetailActivity.BUTTON_STATE.DISABLE, response.getMessage());
                }, throwable -> getView().onViewRefresh()));
    }

    @Override
    public void usingPromo() {
        if (hasPromo) {
            // The event is posted before the screen finishes; it carries the promotion data, which
            // the result intent does not.
            BusProvider.get().post(new PostPromoEvent(PostPromoEvent.Action.DELETE, promoData));
        } else {
            BusProvider.get().post(new PostPromoEvent(PostPromoEvent.Action.USE, promoData));
        }
        getView().returnPromoActivity();
    }

    @Override
    public void finalizeView() {
        super.finalizeView();
    }
}
