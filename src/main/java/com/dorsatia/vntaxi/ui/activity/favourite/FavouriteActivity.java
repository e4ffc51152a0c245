/*
 * Shows the user's favourite addresses in a list and hands a tapped address back to the caller as
 * an activity result. The presenter built in initializePresenter creates the adapter and passes it
 * in through setFavouriteAdapter. When an item is clicked, the presenter calls returnResult, which
 * puts the Address under ARG_ADDRESS_RETURN, sets RESULT_OK and closes the screen.
 */
package com.dorsatia.vntaxi.ui.activity.favourite;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.adapter.FavouriteAddressAdapter;

public class FavouriteActivity extends BaseSingleActivity<FavouriteActivityPresenter>
        implements FavouriteActivityContract.View {
    /**
     * Extra key under which the caller reads the chosen Address back. Its text differs from the
     * constant's name, so callers should use the constant.
     */
    public static final String ARG_ADDRESS_RETURN = "ARG_ADDRESS";
    @BindView(R.id.rc_favourite_address)
    RecyclerView rcFavourite;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected String title() {
        return getString(R.string.favourite_address);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // The toolbar must become the action bar before its title is set, so the explicit
        // favourite_address title below is the one shown.
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(getString(R.string.favourite_address));
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = new FavouriteActivityPresenter(this);
    }

    @Override
    public void setFavouriteAdapter(FavouriteAddressAdapter adapter) {
        // A vertical linear layout is attached each time an adapter arrives, so this is the only
        // setup the list needs.
        rcFavourite.setLayoutManager(new LinearLayoutManager(this));
        rcFavourite.setAdapter(adapter);
    }

    @Override
    public void returnResult(Address address) {
        Intent intent = new Intent();
        intent.putExtra(ARG_ADDRESS_RETURN, address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int layout() {
        return R.layout.activity_favourite_layout;
    }
}
