/*
 * Loads favourite and recent addresses from the injected AddressRepository and pushes them into
 * the saved-address view. When the view is created it fetches favourites, applies the hide flag
 * and selects the Most sort. Each fetch that completes rereads the home, work and recent data from
 * the repository. A tap on home or work returns the stored address, or asks the view to open a
 * search when none is stored. Search results are saved as new favourites or as updates to the
 * stored ones.
 */
package com.dorsatia.vntaxi.ui.fragment.search.savedaddress;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.repo.address.AddressRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SavedAddressFragmentPresenter extends BasePresenter<SavedAddressContract.View> implements SavedAddressContract.Presenter {
    @Inject
    AddressRepository repository;
    private boolean mHideHomeWorkView = false;
    /**
     * Starts null, so the Most selection in onViewCreated always goes through.
     */
    private AddressRepository.SortType mAddressSortType;

    public SavedAddressFragmentPresenter(Context context) {
        super(context);
        // Fills repository before any other method can use it.
        MainApp.component().inject(this);
    }

    @Override
    protected void initialize(Bundle bundle) {
        if (bundle != null && bundle.containsKey(SavedAddressFragment.ARG_HIDE_WORK_VIEW)) {
            mHideHomeWorkView = bundle.getBoolean(SavedAddressFragment.ARG_HIDE_WORK_VIEW);
        }
    }

    @Override
    public void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        fetchApiFavourite(false);
        checkHideHomeWork(mHideHomeWorkView);
        changeAddressFilter(AddressRepository.SortType.Most);
    }

    private void checkHideHomeWork(boolean hide) {
        if (hide) {
            getView().hideHomeWorkView();
        }
    }

    @Override
    public void changeAddressFilter(AddressRepository.SortType type) {
        // Changing to the current sort does nothing: no view update and no reload.
        if (mAddressSortType != type) {
            mAddressSortType = type;
            getView().switchAddressView(type);
            updateRecentAddress();
        }
    }

    void onHomeClick() {
        Address address = repository.getHomeAddress();
        if (address != null) {
            getView().returnResult(address);
        } else {
            getView().openSearchAddress(1);
        }
    }

    void onWorkClick() {
        Address address = repository.getWorkAddress();
        if (address != null) {
            getView().returnResult(address);
        } else {
            getView().openSearchAddress(2);
        }
    }


    /**
     * The skeleton is hidden in doFinally, whether the fetch succeeds or fails, and the view is
     * refreshed only when the fetch completes.
     */
    public void fetchApiFavourite(boolean isBackground) {
        getView().showSkeleton();
        repository.fetchAllFavourite(isBackground)
                .doOnError(throwable -> {
                })
                .doOnComplete(this::updateAddressView)
                .doFinally(() -> {
                    getView().hideSkeleton();
                })
                .subscribe();
    }

    private void updateAddressView() {
        updateRecentAddress();
        // An empty string clears the text when no home address is stored; the same holds for work
        // below.
        getView().setHomeAddressView((repository.getHomeAddress() != null ? repository.getHomeAddress().getShortAddress() : ""));
        getView().setWorkAddressView((repository.getWorkAddress() != null ? repository.getWorkAddress().getShortAddress() : ""));
    }

    /**
     * Sets each recent address's saved flag from the repository's favourite check, then gives the
     * view a new ArrayList copy of the list.
     */
    private void updateRecentAddress() {
        List<Address> data = repository.getRecentAddress(mAddressSortType);
        for (Address place : data) {
            place.setSaved(repository.addressInFavourite(place.getAddress(), 3));
        }

        getView().updateRecent(new ArrayList<>(data));
    }

    /**
     * Tag 1 writes the home slot and tag 2 the work slot: with no stored address it adds one, and
     * otherwise it reuses the stored id and updates that favourite. Only adding a new home address
     * starts a background fetch afterwards.
     */
    public void onLocationResultFor(final int tag, Address address) {
        if (tag == 1) {
            address.setName("Primary");
            if (repository.getHomeAddress() == null) {
                repository.addFavouriteAddress(1, address)
                        .doOnComplete(() -> fetchApiFavourite(true))
                        .subscribe();
            } else {
                address.setId(repository.getHomeAddress().getId());
                repository.updateFavourite(repository.getHomeAddress().getId(), 1, address)
                        .subscribe();
            }
        } else if (tag == 2) {
            address.setName("Primary");
            if (repository.getWorkAddress() == null) {
                repository.addFavouriteAddress(2, address)
                        .subscribe();
            } else {
                address.setId(repository.getWorkAddress().getId());
                repository.updateFavourite(repository.getWorkAddress().getId(), 2, address)
                        .subscribe();
            }
        }
    }

    @Override
    public void removeFavourite(Address address) {
        // blockingGet waits for the lookup before the removal starts, and a successful removal
        // fetches favourites again in the background.
        Address place = repository.favouriteExist(address.getAddress()).blockingGet();
        repository.removeFavourite(place)
                .doOnComplete(() -> fetchApiFavourite(true))
                .subscribe();
    }
}
