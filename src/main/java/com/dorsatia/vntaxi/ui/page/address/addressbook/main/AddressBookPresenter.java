/*
 * Reads the address book data from an AddressRepository and pushes it to the view. The constructor
 * injects the repository through the app component, so it is set before any other method runs.
 * initialize opens the home or work editor when the screen was started with the matching action.
 * The list is loaded when the view is created and again by each reloadList call from the
 * activity's onResume.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.main;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.ui.page.address.addressbook.add.EditActivity;

import java.util.List;

import javax.inject.Inject;

public class AddressBookPresenter extends BasePresenter<AddressBookContract.View> implements AddressBookContract.Presenter {

    @Inject
    AddressRepository repository;

    @Override
    protected void initialize(Bundle savedInstance) {
        // Each check tests for a null action first; since an intent carries a single action, no
        // more than one branch can match.
        if (getView().getAction() != null && getView().getAction().equals(AddressBookActivity.ACTION_CREATE_HOME)) {
            getView().createAddress(EditActivity.ActionEditHome, null);
        }

        if (getView().getAction() != null && getView().getAction().equals(AddressBookActivity.ACTION_CREATE_WORK)) {
            getView().createAddress(EditActivity.ActionEditWork, null);
        }

    }

    @Override
    public void onViewCreated(Bundle savedInstance) {
        super.onViewCreated(savedInstance);
        reloadList();
    }

    public AddressBookPresenter(Context context) {
        super(context);
        // Injection happens in the constructor, so repository is available from the first call on.
        MainApp.component().inject(this);
    }

    public Address getHomeAddress() {
        return repository.getHomeAddress();
    }

    public Address getWorkAddress() {
        return repository.getWorkAddress();
    }

    @Override
    public void reloadList() {
        // blockingGet holds the calling thread until the favourites arrive, so all three values
        // are read before any view update begins.
        final List<Address> favourite = repository.getFavourites(3).blockingGet();
        final Address home = this.repository.getHomeAddress();
        final Address work = this.repository.getWorkAddress();
        getView().updateFavourite(favourite);
        getView().updateHomeAddress(home);
        getView().updateWorkAddress(work);
    }
}
