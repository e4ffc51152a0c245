/*
 * Shows address suggestions in a list and reports the chosen address to the listener the host
 * sets. The host forwards typed text through onTextChange. The presenter waits for typing to
 * pause, then calls textUpdated, which runs the adapter's filter while the loading bar is visible.
 * The prediction location from the arguments goes to both the presenter and the adapter. A
 * favourite click opens the edit screen for that address, and a delete click hands the address to
 * the presenter.
 */
package com.dorsatia.vntaxi.ui.fragment.search.searchaddress;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.adapter.SearchAddressAdapter;
import com.dorsatia.vntaxi.ui.page.address.addressbook.add.EditActivity;
import com.dorsatia.vntaxi.utils.WrapContentLinearLayoutManager;

public class SearchAddressFragment extends BaseFragment<SearchAddressFragmentPresenter> implements SearchAddressFragmentContract.View  {
    @BindView(R.id.rc_address_suggestion)
    RecyclerView rcAddressSuggest;
    @BindView(R.id.loadingView)
    ContentLoadingProgressBar loadingView;
    /**
     * Argument keys that onViewCreated reads back; the location key is optional and is absent when
     * newInstance was given a null location.
     */
    public static String ARG_NEARLY_LOCATION = "NEARLY_LOC";
    public static String ARG_FROM = "NEARLY_FROM";
    public static String ARG_HIDE_FAVOURITE = "ARG_HIDE_FAVOURITE";
    /**
     * Request code sent with the edit-screen launch in onFavouriteClick.
     */
    private static final int SAVE_ADDRESS_REQUEST_CODE = 101;
    public interface OnSearchAddressListener {
        void onSearchCompleted(Address address);
    }

    /**
     * Package-private and may stay null; while it is null, returnResult drops the picked address
     * without notice.
     */
    OnSearchAddressListener onSearchAddressListener;
    private SearchAddressAdapter mSearchAdapter;

    /**
     * A null location is not stored, so onViewCreated later passes null to both the presenter and
     * the adapter.
     */
    public static  SearchAddressFragment newInstance(LatLng latLng, boolean from, boolean isHideFavourite){
        Bundle bundle = new Bundle();
        if (latLng != null){
            bundle.putParcelable(ARG_NEARLY_LOCATION, latLng);
        }
        bundle.putBoolean(ARG_FROM, from);
        bundle.putBoolean(ARG_HIDE_FAVOURITE, isHideFavourite);
        SearchAddressFragment fragment = new SearchAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initializePresenter() {
        presenter = new SearchAddressFragmentPresenter(getContext());
    }

    @Override
    protected int layout() {
        return R.layout.fragment_search_address;
    }

    @Override
    protected void onViewCreated() {
        LatLng nearlyLatLng = null;
        if (getArguments().containsKey(ARG_NEARLY_LOCATION)){
            nearlyLatLng = getArguments().getParcelable(ARG_NEARLY_LOCATION);
        }
        // On the first pass mSearchAdapter is still null, so this only updates the presenter; the
        // adapter gets the same location through its constructor just below.
        setPredicLocation(nearlyLatLng);
        boolean from = getArguments().getBoolean(ARG_FROM);
        mSearchAdapter = new SearchAddressAdapter(getContext(), nearlyLatLng, from);
        mSearchAdapter.setHideFavourite(getArguments().getBoolean(ARG_HIDE_FAVOURITE));
        mSearchAdapter.setSearchAddressListener(new SearchAddressAdapter.SearchAddressListener() {
            @Override
            public void onItemAddressClick(Address address) {
                returnResult(address);
            }

            @Override
            public void onFavouriteClick(Address address) {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("ARG_DATA", address);
                intent.setAction("32");
                startActivityForResult(intent,SAVE_ADDRESS_REQUEST_CODE);
            }

            @Override
            public void onDeleteClick(Address address) {
                presenter.deleteAddress(address);
            }
        });
        rcAddressSuggest.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        rcAddressSuggest.setAdapter(mSearchAdapter);
    }

    @Override
    public void setPredicLocation(LatLng latLng) {
        presenter.setPredicLocation(latLng);
        // The adapter is null until onViewCreated has built it, and before that only the presenter
        // keeps the location.
        if (mSearchAdapter != null){
            mSearchAdapter.setPreDictLocation(latLng);
        }
    }

    public void onTextChange(String text) {
        // Text arriving while the presenter is still null is ignored rather than queued.
        if(presenter != null)
            presenter.onTextChanged(text);
    }

    @Override
    public void completeSearch() {
        // These calls can come from delayed callbacks, so the view change is skipped once the
        // fragment is no longer attached.
        if (isAdded()){
            loadingView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void beginSearch() {
        if(isAdded()) {
            loadingView.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void returnResult(Address address) {
        if(onSearchAddressListener != null){
            onSearchAddressListener.onSearchCompleted(address);
        }
    }

    @Override
    public void textUpdated(String text) {
        beginSearch();
        // The loading bar stays visible until the adapter's filter reports back through this
        // listener, whatever the number of matches.
        mSearchAdapter.getFilter().filter(text,
                result -> {
                    completeSearch();
            });
    }

    public void setOnSearchAddressListener(OnSearchAddressListener listener){
        this.onSearchAddressListener = listener;
    }

    /**
     * Before onViewCreated creates the adapter, this call does nothing and the flag is not
     * remembered for later.
     */
    public void setIsPickupFocused(boolean isPickupFocused) {
        if (mSearchAdapter != null) {
            mSearchAdapter.setPickupFocused(isPickupFocused);
        }
    }
}
