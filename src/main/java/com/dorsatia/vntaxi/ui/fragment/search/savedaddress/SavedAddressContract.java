/*
 * Defines how the saved-address screen and its presenter talk to each other. The view renders
 * addresses and opens other screens, and the presenter handles favourite removal and changes to
 * the sort filter.
 */
package com.dorsatia.vntaxi.ui.fragment.search.savedaddress;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.repo.address.AddressRepository;

import java.util.ArrayList;

public interface SavedAddressContract {
    interface View extends BaseView{
        void setHomeAddressView(String address);

        void setWorkAddressView(String address);

        void returnResult(Address address);

        /**
         * The presenter passes 1 for the home slot and 2 for the work slot, and the fragment
         * starts each with its own request code.
         */
        void openSearchAddress(int i);

        void updateRecent(ArrayList recent);

        void hideHomeWorkView();

        void switchAddressView(AddressRepository.SortType type);

        void hideSoftkey();


        void showSkeleton();
        void hideSkeleton();

        void reloadData();
    }

    interface Presenter{
        void removeFavourite(Address address);
        void changeAddressFilter(AddressRepository.SortType type);

    }
}
