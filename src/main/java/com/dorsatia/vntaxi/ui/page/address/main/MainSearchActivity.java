/*
 * Hosts two fragments in one frame, the saved-address list and the search list, and swaps them as
 * the user types in the pickup or drop-off field. Both fragments and the map picker report a
 * choice through updateAddress, which stores it for whichever field mPickFocused names. Focus
 * changes update mPickFocused and tell the search fragment which field it serves, so a choice
 * lands in the field that was focused last.
 */
package com.dorsatia.vntaxi.ui.page.address.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseActivity;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.fragment.search.find_location.FindLocationActivity;
import com.dorsatia.vntaxi.ui.fragment.search.savedaddress.SavedAddressFragment;
import com.dorsatia.vntaxi.ui.fragment.search.searchaddress.SearchAddressFragment;
import com.dorsatia.vntaxi.utils.Utils;

/**
 * Chooses the pickup and drop-off. ARG_FROM (1 pickup, 2 drop-off) says which field starts focused;
 * a saved, searched or map-picked address fills the focused field, then the screen moves to an
 * empty field or returns RESULT_OK with both under ARG_PICK_ADDRESS and ARG_DROP_ADDRESS.
 */
public class MainSearchActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult to recognise the map picker's answer.
     */
    private static final int FIND_LOCATION_REQUEST_CODE = 1002;

    @BindView(R.id.edit_pickup_address)
    EditText editPickup;
    @BindView(R.id.edit_drop_address)
    EditText editDrop;

    /**
     * Both fragments are created in onViewCreated and kept for the activity's life; afterwards
     * they are only shown or hidden.
     */
    SavedAddressFragment savedFragment;
    SearchAddressFragment searchFragment;
    private Address mPick;
    private Address mDrop;
    /**
     * True while a chosen address fills the pickup field; starts from ARG_FROM, then follows field
     * focus.
     */
    private boolean mPickFocused;

    @Override
    protected int layout() {
        return R.layout.activity_main_search;
    }

    @Override
    protected void initializePresenter(Bundle bundle) {
    }

    @Override
    protected void onViewCreated() {
        mPick = getIntent().getParcelableExtra("ARG_PICK_ADDRESS");
        mDrop = getIntent().getParcelableExtra("ARG_DROP_ADDRESS");
        // A missing ARG_FROM counts as 1 (pickup); any value other than 1, not only 2, starts on
        // drop-off.
        mPickFocused = getIntent().getIntExtra("ARG_FROM", 1) == 1;
        // The pickup position, when known, is passed to both fragments as their nearby location.
        LatLng nearly = mPick != null ? mPick.getPosition() : null;
        savedFragment = SavedAddressFragment.newInstance(nearly);
        searchFragment = SearchAddressFragment.newInstance(nearly, mPickFocused, false);
        savedFragment.setOnSavedAddressListener(this::updateAddress);
        searchFragment.setOnSearchAddressListener(this::updateAddress);
        // commitNow adds both fragments synchronously, with the search list hidden, so the focus
        // listener that requestFocus below fires can already show or hide them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_content, searchFragment)
                .hide(searchFragment)
                .add(R.id.frame_content, savedFragment)
                .commitNow();
        setupField(editPickup, true);
        setupField(editDrop, false);
        (mPickFocused ? editPickup : editDrop).requestFocus();
    }

    private void setupField(EditText edit, boolean pickup) {
        Address address = pickup ? mPick : mDrop;
        // The text is set before the listeners are added, so prefilling a field does not start a
        // search.
        if (address != null) edit.setText(address.getAddress());
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) return;
            mPickFocused = pickup;
            searchFragment.setIsPickupFocused(pickup);
            // Re-running on focus picks the list for the newly focused field; for example, an
            // unchanged prefilled address shows the saved list.
            onSearchText(edit.getText().toString());
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the focused field reacts. When updateAddress writes the chosen address into
                // it, the text equals the stored address, so onSearchText shows the saved list
                // instead of searching.
                if (edit.hasFocus()) onSearchText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Text that is empty or still the focused field's address shows the saved addresses; any other
     * text is searched.
     */
    private void onSearchText(String text) {
        // Skip fragment transactions once finish() has been called, as updateAddress does when
        // both ends are set.
        if (isFinishing()) return;
        Address current = mPickFocused ? mPick : mDrop;
        // Example: with the pickup stored as "12 Le Loi", the text "12 Le Loi" shows the saved
        // list and "12 Le" searches; empty text shows the saved list.
        boolean search = !TextUtils.isEmpty(text) && (current == null || !text.equals(current.getAddress()));
        getSupportFragmentManager().beginTransaction()
                .hide(search ? savedFragment : searchFragment)
                .show(search ? searchFragment : savedFragment)
                .commit();
        if (search) searchFragment.onTextChange(text);
    }

    /**
     * Fills the focused field. SavedAddressFragment also calls this with the address book's pick.
     */
    public void updateAddress(Address address) {
        if (address == null) return;
        if (mPickFocused) {
            mPick = address;
            // Only a new pickup moves the search fragment's predicted location; choosing a
            // drop-off leaves it as it was.
            searchFragment.setPredicLocation(address.getPosition());
        } else {
            mDrop = address;
        }
        (mPickFocused ? editPickup : editDrop).setText(address.getAddress());
        // With both ends set, the result returns at once. Otherwise focus moves to the pickup if
        // it is still missing, else to drop-off, and that field's focus listener shows the right
        // list.
        if (mPick != null && mDrop != null) {
            Intent data = new Intent();
            data.putExtra("ARG_PICK_ADDRESS", mPick);
            data.putExtra("ARG_DROP_ADDRESS", mDrop);
            setResult(RESULT_OK, data);
            finish();
        } else {
            (mPick == null ? editPickup : editDrop).requestFocus();
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.btn_search_location)
    public void onSearchLocation(View view) {
        Address current = mPickFocused ? mPick : mDrop;
        Intent intent = new Intent(this, FindLocationActivity.class);
        // The nearby location for the map is the focused field's position, else the pickup's, else
        // null.
        intent.putExtra("ARG_NEARLY_LOCATION", current != null && current.getPosition() != null
                ? current.getPosition() : mPick != null ? mPick.getPosition() : null);
        // The focused field's current text, typed or prefilled, goes to the map picker as its
        // starting address.
        intent.putExtra("ARG_ADDRESS", (mPickFocused ? editPickup : editDrop).getText().toString());
        startActivityForResult(intent, FIND_LOCATION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both fields unchanged; a null "address" extra is ignored by
        // updateAddress.
        if (requestCode == FIND_LOCATION_REQUEST_CODE && resultCode == RESULT_OK) {
            updateAddress(data.getParcelableExtra("address"));
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy, while the window and its focused view
        // still exist.
        Utils.hideSoftKey(this);
        super.onDestroy();
    }
}
