/*
 * Defines the two sides of the address book screen: the presenter pushes favourites, home and work
 * addresses through View and can ask it to open the editor, while the activity calls reloadList to
 * refresh.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.main;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.models.Address;

import java.util.List;

public interface AddressBookContract {

    interface View extends BaseView {
        void updateFavourite(List<Address> favourite);

        void updateHomeAddress(Address address);

        void updateWorkAddress(Address address);

        /**
         * type is the EditActivity action to use; address may be null for a new entry.
         */
        void createAddress(String type, Address address);
    }

    interface Presenter {
        void reloadList();
    }
}
