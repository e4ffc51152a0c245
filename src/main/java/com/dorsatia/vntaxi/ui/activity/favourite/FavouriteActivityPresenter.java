/*
 * Loads favourite addresses from the injected AddressRepository into a single
 * FavouriteAddressAdapter and reacts to clicks on it. The constructor injects the repository
 * before it builds the adapter, because the adapter's listener uses that repository. initialize
 * then gives the adapter to the view and runs the first load. Clicking an item returns it through
 * the view. Clicking the favourite toggle without a background change looks up the stored
 * favourite by its address text, removes it and reloads the list once the removal completes.
 */
package com.dorsatia.vntaxi.ui.activity.favourite;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.otto.event.UnAuthenticateEvent;
import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.ui.adapter.FavouriteAddressAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

public class FavouriteActivityPresenter extends BasePresenter<FavouriteActivityContract.View>
        implements FavouriteActivityContract.Presenter {
    @Inject
    AddressRepository repository;
    FavouriteAddressAdapter mAdapter;
    /**
     * Starts empty, so the adapter shows nothing until the first load delivers data.
     */
    private ArrayList<Address> mFavouriteAddress = new ArrayList<>();

    public FavouriteActivityPresenter(Context context) {
        super(context);
        // Fills the repository field; until this call it is null, so it must run before any
        // listener or load uses it.
        MainApp.component().inject(this);
        mAdapter = new FavouriteAddressAdapter(mContext, mFavouriteAddress, false);

        mAdapter.setFavouriteListener(new FavouriteAddressAdapter.FavouriteAddressListener() {
            @Override
            public void onItemAddressClick(Address address) {
                getView().returnResult(address);
            }

            @Override
            public void onFavouriteClick(Address address, boolean isBackgroundChange) {
                if (!isBackgroundChange) {
                    // blockingGet waits on the calling thread for the lookup, so the removal below
                    // gets the stored Address rather than the clicked one.
                    Address addressRemove = repository.favouriteExist(address.getAddress()).blockingGet();
                    repository.removeFavourite(addressRemove).doOnComplete(() -> {
                        loadFavourites();
                    }).subscribe();
                }
                loadFavourites();
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    @Override
    protected void initialize(Bundle bundleValue) {
        getView().setFavouriteAdapter(mAdapter);
        loadFavourites();
    }

    @Override
    @Subscribe
    public void onUnAuthentication(UnAuthenticateEvent e) {
        super.onUnAuthentication(e);
    }

    @Override
    public void loadFavourites() {
        // The emitted addresses are copied into a new ArrayList before they replace the adapter's
        // data.
        repository.getFavourites(3).doOnSuccess(addresses ->
                mAdapter.updateData(new ArrayList<>(addresses))
        ).subscribe();
    }

}
