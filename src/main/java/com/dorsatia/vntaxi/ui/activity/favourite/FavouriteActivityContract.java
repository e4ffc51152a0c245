/*
 * Declares the favourite-address screen's view, which shows a list adapter and returns a chosen
 * address, and its presenter, which reloads the favourites.
 */
package com.dorsatia.vntaxi.ui.activity.favourite;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.adapter.FavouriteAddressAdapter;

public interface FavouriteActivityContract {
    interface View extends BaseView {
        void setFavouriteAdapter(FavouriteAddressAdapter adapter);

        void returnResult(Address address);
    }

    interface Presenter {
        void loadFavourites();
    }
}
