/*
 * Shows the user's saved addresses (a home slot, a work slot and a list of favourites) and either
 * hands a tapped address back to the calling activity or opens EditActivity to create or change
 * one. AddressBookPresenter reads the data and pushes it in through updateFavourite,
 * updateHomeAddress and updateWorkAddress, and reloadList runs on every onResume so edits made in
 * EditActivity show up on return. A single editMode flag, toggled from the options menu, decides
 * whether a tap edits an address or returns it. Starting with the ACTION_CREATE_NEW action opens
 * the new-favourite editor at once.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.page.address.addressbook.adapter.OtherAddressAdapter;
import com.dorsatia.vntaxi.ui.page.address.addressbook.add.EditActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressBookActivity extends BaseSingleActivity<AddressBookPresenter> implements AddressBookContract.View {

    /**
     * Intent action values compared against getAction(); ACTION_CREATE_NEW is handled here in
     * onViewCreated, while ACTION_CREATE_HOME and ACTION_CREATE_WORK are checked in the
     * presenter's initialize.
     */
    public static final String ACTION_CREATE_NEW = "ACTION_CREATE_NEW";

    public static final String ACTION_CREATE_HOME = "ACTION_CREATE_HOME";
    public static final String ACTION_CREATE_WORK = "ACTION_CREATE_WORK";

    @BindView(R.id.savedAddressRcv)
    RecyclerView savedAddressRcv;

    @BindView(R.id.txtHomeAddress)
    TextView txtHomeAddress;

    @BindView(R.id.txtWorkAddress)
    TextView txtWorkAddress;

    OtherAddressAdapter mOtherAddressAdapter;

    private Menu mMenu;

    /**
     * While false, tapping an address returns it as the activity result; while true, tapping opens
     * the editor. Only switchModeEdit changes it.
     */
    private boolean editMode = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only at creation means an address saved in EditActivity is
        // shown as soon as this screen comes back to the front.
        mPresenter.reloadList();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // The null check comes first because an activity started without an action has none to
        // compare.
        if (getAction() != null && getAction().equals(ACTION_CREATE_NEW)) {
            createAddress(EditActivity.ActionNewFavourite, null);
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // The adapter and its listener are set up before the RecyclerView receives the adapter, so
        // no row can be tapped before a listener exists.
        mOtherAddressAdapter = new OtherAddressAdapter(this);
        mOtherAddressAdapter.setOnItemListener(new OtherAddressAdapter.OtherAddressListener() {
            @Override
            public void onEditAddress(Address address) {
                Log.d("AddressBookActivity", "onEditAddress");
                // The type string becomes EditActivity's intent action. onClick passes the same
                // ActionEditFavourite in edit mode.
                createAddress(EditActivity.ActionEditFavourite, address);
            }

            @Override
            public void onAddMoreAddress() {
                Log.d("AddressBookActivity", "onAddMoreAddress");
                createAddress(EditActivity.ActionNewFavourite, null);
            }

            @Override
            public void onClick(Address address, int position) {
                // Same tap, two outcomes: in edit mode the favourite opens for editing, otherwise
                // it is returned to the caller.
                if (editMode) {
                    createAddress(EditActivity.ActionEditFavourite, address);
                } else {
                    onReturnAddress(address);
                }
            }
        });
        savedAddressRcv.setLayoutManager(new LinearLayoutManager(this));
        savedAddressRcv.setAdapter(mOtherAddressAdapter);
    }

    /**
     * Puts the address under "ARG_DATA" with RESULT_OK and finishes, so the activity that started
     * this screen for a result gets the chosen address; the same key carries addresses into
     * EditActivity.
     */
    private void onReturnAddress(Address address) {
        Log.d("AddressBookActivity", "onClick");
        Intent intent = new Intent();
        intent.putExtra("ARG_DATA", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected String title() {
        return getString(R.string.title_activity_address_book);
    }

    @Override
    protected void initializePresenter(Bundle savedInstance) {
        mPresenter = new AddressBookPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address_book, menu);
        // Kept so switchModeEdit can retitle the edit item later.
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.item_edit_view) {
            switchModeEdit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void switchModeEdit() {
        // The flag is flipped before the title is read, so getEditActionBar already sees the new
        // mode: entering edit mode labels the item "done".
        editMode = !editMode;
        // The edit buttons and the adapter are only updated once the menu exists; before that only
        // the flag changes.
        if (mMenu != null) {
            MenuItem menuItem = mMenu.findItem(R.id.item_edit_view);
            menuItem.setTitle(getEditActionBar());
            setShowNavAction(editMode);
        }
    }

    private void setShowNavAction(boolean show) {
        if (show) {
            findViewById(R.id.homeEditView).setVisibility(View.VISIBLE);
            findViewById(R.id.workEditView).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the buttons' space, so the home and work rows don't
            // shift when the mode changes.
            findViewById(R.id.homeEditView).setVisibility(View.INVISIBLE);
            findViewById(R.id.workEditView).setVisibility(View.INVISIBLE);
        }

        // The adapter keeps its own copy of the mode, so it is pushed here on every toggle.
        mOtherAddressAdapter.setEditMode(editMode);
    }

    String getEditActionBar() {
        // The label names the action the item performs next: "done" while editing, "edit"
        // otherwise.
        return getString(editMode ? R.string.text_action_done : R.string.text_action_edit);
    }


    @OnClick(R.id.homeEditView)
    public void onHomeEditView() {
        // Always opens the editor, with the stored home address, or none if the slot is empty.
        createAddress(EditActivity.ActionEditHome, mPresenter.getHomeAddress());
    }

    @OnClick(R.id.workEditView)
    public void onWorkEditView() {
        createAddress(EditActivity.ActionEditWork, mPresenter.getWorkAddress());
    }

    @Override
    public void updateFavourite(List<Address> favourite) {
        // The adapter receives its own list copy rather than the repository's list object.
        mOtherAddressAdapter.updateData(new ArrayList<>(favourite));
    }

    @Override
    public void updateHomeAddress(Address address) {
        // A null address clears the text so an address from an earlier load doesn't linger after
        // the slot is emptied.
        if (address != null) {
            txtHomeAddress.setText(address.getAddress());
        } else {
            txtHomeAddress.setText("");
        }
    }

    @Override
    public void updateWorkAddress(Address address) {
        if (address != null) {
            txtWorkAddress.setText(address.getAddress());
        } else {
            txtWorkAddress.setText("");
        }
    }


    @Override
    public void createAddress(String type, Address address) {
        Intent intent = new Intent(this, EditActivity.class);
        // ARG_DATA is attached only for an existing address, so a fresh entry reaches EditActivity
        // with no data extra.
        if (address != null) {
            intent.putExtra("ARG_DATA", address);
        }
        intent.setAction(type);
        startActivity(intent);
    }

    @OnClick(R.id.viewHomeContainer)
    public void onHomeAddressClick(View view) {
        Address address = mPresenter.getHomeAddress();
        // An empty home slot opens the editor even outside edit mode, since there is nothing to
        // return; e.g. editMode false and no home address gives ActionEditHome with null.
        if (editMode || address == null) {
            createAddress(EditActivity.ActionEditHome, address);
        } else {
            onReturnAddress(address);
        }

    }

    @OnClick(R.id.viewWorkContainer)
    public void onWorkAddressClick(View view) {
        Address address = mPresenter.getWorkAddress();
        // Same rule as the home slot: edit mode or an empty work slot opens the editor, otherwise
        // the work address is returned.
        if (editMode || address == null) {
            createAddress(EditActivity.ActionEditWork, address);
        } else {
            onReturnAddress(address);
        }
    }

    @Override
    protected int layout() {
        return R.layout.activity_address_book_layout;
    }
}
