/*
 * Loads promotions for one service type and feeds them to a single adapter it owns. The adapter is
 * built in the constructor over promoList, and its item taps go to the view. onViewCreated hands
 * the adapter to the view and starts the first load. Each refresh clears the list and shows
 * loading; on a reply it fills the adapter and toggles the empty view.
 */
package com.dorsatia.vntaxi.ui.activity.promotion;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;
import com.dorsatia.vntaxi.ui.adapter.PromotionAdapter;
import com.dorsatia.vntaxi.utils.Utils;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

public class PromotionPresenter extends BasePresenter<PromotionContract.PromotionView> implements PromotionContract.Presenter {
    ArrayList<ItemPromoData> promoList = new ArrayList<>();
    PromotionAdapter promotionAdapter;
    /**
     * Stays empty without extras; if extras lack the key, getString returns null and that null is
     * what the request receives.
     */
    private String mServiceType = "";
    public PromotionPresenter(Context context) {
        super(context);
        promotionAdapter = new PromotionAdapter(mContext, promoList);
        promotionAdapter.setPromotionItemListener(itemPromoData -> getView().openPromoDetailActivity(itemPromoData));
    }

    @Override
    protected void initialize(Bundle extras) {
        if(extras != null) {
            mServiceType = extras.getString(PromotionActivity.ARG_DATA_ID);
        }
    }

    @Override
    public void onViewCreated(Bundle extras) {
        super.onViewCreated(extras);

        getView().setupAdapter(promotionAdapter);

        refreshPromoList();
    }

    public void refreshPromoList() {
        promotionAdapter.updateData(new ArrayList<>());
        getView().showLoading();
        TotApiRepository.instance().fetchListPromo(mServiceType)
                .doOnNext(response -> {
                    List<ItemPromoData> responseDatas = null;
                    // A null response leaves responseDatas null, and that null is what the adapter
                    // and the empty check receive.
                    if (response != null) {
                        responseDatas = response.getData();
                    }
                    promotionAdapter.updateData(responseDatas);
                    getView().showEmptyView(Utils.arrayEmpty(responseDatas));
                })
                .doOnError(RxJavaPlugins::onError)
                .doFinally(() -> {
                    getView().hideLoading();
                    getView().completeRefresh();
                })
                .subscribe();
    }
}
