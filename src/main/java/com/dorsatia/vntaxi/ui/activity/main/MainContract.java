/*
 * Pairs the main screen's presenter and view interfaces: the presenter loads adverts, reports
 * finished trips and turns a history record into rebook addresses, while the view shows adverts,
 * rebook data and the blocked-app state.
 */
package com.dorsatia.vntaxi.ui.activity.main;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.history.BaseHistoryDetailsModal;
import com.dorsatia.vntaxi.network.Service.response.LockedAppContentResponse;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

import java.util.List;

public interface MainContract {
    interface MainPresenter{
        void fetchListAdvertisement(boolean checkIgnoredUser);
        void sendFinish(String transNo, boolean punishRateComplete, String mTokenRateInvalid);
        void onHistoryRebook(BaseHistoryDetailsModal result);


    }

    interface MainView extends BaseView{
        void showAdvertisement(List<ItemAdvertisement> data);
        void openSplashScreen();
        void setDataReBook(Address from, Address to);
        /**
         * lockApp carries the config's lock code, with 0 used when unlocked; content and listener
         * may be null.
         */
        void showAppBlocked(int lockApp, boolean cancellabe, LockedAppContentResponse.Data content, MainActivity.BlockAppListener appDeleteListener);

    }
}
