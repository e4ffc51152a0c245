/*
 * Builds both address lists once, stacks them in one container and, on every keystroke, shows one
 * list, hides the other and passes the text to the search list. Saved-list picks, search-list
 * picks and an OK result from the location finder all end in returnAddress. The nearby location
 * and the pick-address flag given to the fragments come from the presenter's start-up bundle.
 */
package com.dorsatia.vntaxi.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseActivity;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.fragment.search.find_location.FindLocationActivity;
import com.dorsatia.vntaxi.ui.fragment.search.savedaddress.SavedAddressFragment;
import com.dorsatia.vntaxi.ui.fragment.search.searchaddress.SearchAddressFragment;
import com.dorsatia.vntaxi.utils.Utils;

/**
 * Address search screen. Empty input shows saved addresses, any other input shows search results,
 * and a picked row or a location chosen in FindLocationActivity becomes this screen's result.
 */
public class SearchAddressActivity extends BaseActivity<SearchAddressPresenter> implements SearchAddressContract.View {
    // Return address
    public static final String TAG_ADDRESS_RETURN = "address";
    public static final String ARG_DROP_ADDRESS = "ARG_DROP_ADDRESS";
    public static final String ARG_PICK_ADDRESS = "ARG_PICK_ADDRESS";
    /**
     * ARG_FROM and FROM_PICK_ADDRESS are read by SearchAddressPresenter: an int of 1 under this
     * key marks the screen as opened for a pick address, and the search fragment receives that
     * flag.
     */
    public static String ARG_FROM = "NEARLY_FROM";
    public static int FROM_PICK_ADDRESS = 1;

    @BindView(R.id.edit_address)
    EditText editAddress;

    /**
     * Local field attribute
     */
    SavedAddressFragment savedFragment;
    /**
     * Both fragments live for the whole activity; the text watcher only changes which of them is
     * visible.
     */
    SearchAddressFragment searchFragment;

    @Override
    protected int layout() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void onViewCreated() {
        savedFragment = SavedAddressFragment
                .newInstance(mPresenter.getNearly(), hideFavourite());
        searchFragment = SearchAddressFragment.newInstance(mPresenter
                        .getNearly(), mPresenter.isFromPickAddress(),
                hideFavourite());
        savedFragment.setOnSavedAddressListener(this::returnAddress);
        searchFragment.setOnSearchAddressListener(this::returnAddress);
        // commitNow applies the transaction at once, so both fragments are attached before any
        // text change shows or hides them. Neither is hidden here, so the saved list, added last,
        // sits above the search list in frame_content until the first change.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, searchFragment)
                .add(R.id.frame_content, savedFragment)
                .commitNow();
        editAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A transaction committed after the activity has saved its state would throw, so
                // changes arriving while it finishes are dropped.
                if (isFinishing()) return;
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();

                // Empty input shows saved addresses, otherwise search results
                if (TextUtils.isEmpty(editAddress.getText().toString())) {
                    transaction.hide(searchFragment)
                            .show(savedFragment).commit();
                    savedFragment.reloadData();
                } else {
                    transaction.hide(savedFragment)
                            .show(searchFragment).commit();
                }

                // The search list receives every text, the empty one included, even while it is
                // hidden.
                searchFragment.onTextChange(editAddress.getText()
                        .toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hide keyboard before activity destroy
        Utils.hideSoftKey(SearchAddressActivity.this);
        super.onDestroy();
    }

    @Override
    protected void initializePresenter(Bundle bundle) {
        mPresenter = new SearchAddressPresenter(this);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.btn_search_location)
    public void onSearchLocation(View view) {
        Intent intent = new Intent(SearchAddressActivity.this, FindLocationActivity.class);
        // These keys are the ones SearchAddressPresenter reads, so the finder gets the same nearby
        // location and the text typed so far.
        intent.putExtra("ARG_NEARLY_LOCATION", mPresenter.getNearly());
        intent.putExtra("ARG_ADDRESS", editAddress.getText().toString());
        // Request code 1002 is the one onActivityResult checks.
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the location finder is returned, like a picked row. A
        // cancel keeps the search screen open.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            returnAddress(data.getParcelableExtra("address"));
        }
    }

    /**
     * SearchActivity hides home, work, the address book link and the favourite toggles.
     */
    protected boolean hideFavourite() {
        // Passed to both fragments when they are created in onViewCreated, so an override has
        // effect only through that point.
        return false;
    }

    /**
     * The chosen address goes back to the caller under "ARG_DATA".
     */
    private void returnAddress(Address address) {
        setResult(RESULT_OK, new Intent().putExtra("ARG_DATA", address));
        finish();
    }
}
