/*
 * Contract between the address edit screen and its presenter: the view shows save and removal
 * results, delete-button state, search and form data, and the presenter saves under a name.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.add;

import android.content.Intent;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.models.Address;

public interface AddNewContract {
    interface View extends BaseView {

        void createAddressSuccess(String message);

        void onAddressRemoved(String message);

        void setButtonVisibility(boolean visibility);

        void openSearchActivity();

        void updateData(String action, Address address);

        Intent getIntent();
    }

    interface Presenter {
        void saveAddress(String address);
    }
}
