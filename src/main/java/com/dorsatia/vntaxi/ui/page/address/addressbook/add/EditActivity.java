/*
 * Screen for naming and saving one address, driven by the intent action: home and work fix the
 * name, while favourites let the user type it. The activity collects the name, gets the address
 * through SearchActivity, and passes both to AddNewPresenter. The presenter calls back to fill the
 * form, show the delete button or report results. Both a save and a removal end the screen with
 * RESULT_OK.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.page.address.addressbook.search.SearchActivity;
import com.dorsatia.vntaxi.utils.Utils;

public class EditActivity extends BaseSingleActivity<AddNewPresenter> implements AddNewContract.View {

    public static final String ARG_DATA = "ARG_DATA";

    /**
     * The presenter also parses the home and work codes as integers, so they must stay numeric
     * strings.
     */
    public static final String ActionEditHome = "1";
    public static final String ActionEditWork = "2";
    public static final String ActionNewFavourite = "32";
    public static final String ActionEditFavourite = "31";
    /**
     * Matches the search result in onActivityResult to the request started in openSearchActivity.
     */
    private static final int SEARCH_REQUEST_CODE = 101;
    @BindView(R.id.editNameAddress)
    EditText editNameAddress;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.btnDelete)
    public Button btnDelete;
    @BindView(R.id.btnSave)
    public Button btnAdd;


    @Override
    protected String title() {
        return getString(R.string.title_activity_add_new_address);
    }

    @Override
    protected int layout() {
        return R.layout.activity_add_new_address_layout;
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = new AddNewPresenter(this);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        Utils.showSoftKey(this, txtAddress);
    }

    @Override
    public void updateData(String action, Address address) {
        txtAddress.setError(null);
        // Any other action, including the empty one the presenter uses when the intent is absent,
        // leaves the form unchanged apart from the cleared error.
        switch (action) {
            case ActionEditHome:
            case ActionEditWork:
                editNameAddress.setText(getString(ActionEditHome.equals(action)
                        ? R.string.title_home_text
                        : R.string.title_work_text));
                editNameAddress.setEnabled(false);
                // For home and work the name is a fixed label that cannot be edited, and delete is
                // offered only when an address already exists.
                btnDelete.setVisibility(address == null ? View.GONE : View.VISIBLE);
                txtAddress.setText(address != null ? address.getAddress() : "");
                break;
            case ActionEditFavourite:
            case ActionNewFavourite:
                // A favourite's name falls back to the short address when the stored name is
                // empty, and is empty when there is no address.
                String name = address != null ? TextUtils.isEmpty(address.getName())
                        ? address.getShortAddress() : address.getName() : "";
                editNameAddress.setText(name);
                // The keyboard opens on the name field only when there is nothing to show in it.
                if (TextUtils.isEmpty(name)) {
                    Utils.showSoftKey(this, editNameAddress);
                }
                txtAddress.setText(address != null ? address.getAddress() : "");
                break;
        }
    }

    @Override
    public void onAddressRemoved(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void createAddressSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void openSearchActivity() {
        Intent i = new Intent(this, SearchActivity.class);
        startActivityForResult(i, SEARCH_REQUEST_CODE);
    }

    @Override
    public void setButtonVisibility(boolean visibility) {
        btnDelete.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.txtAddress)
    public void onAddressClick(View view) {
        openSearchActivity();
    }

    @OnClick(R.id.btnDelete)
    public void onDeleteClick(View v) {
        showMessage(getString(R.string.title_dialog_delete_address),
                getString(R.string.message_dialog_delete_address),
                getString(R.string.text_button_agree),
                true,
                dialog -> mPresenter.removeAddress());
    }


    @OnClick(R.id.btnSave)
    public void onSaveClick(View v) {
        // The checks run in order, so an empty name stops the save before the address is looked
        // at.
        if (TextUtils.isEmpty(editNameAddress.getText().toString().trim())) {
            editNameAddress.setError(getString(R.string.validate_input_name_address));
            return;
        }

        if (mPresenter.getAddress() == null) {
            txtAddress.setError(getString(R.string.validate_input_address));
            return;
        }


        mPresenter.saveAddress(editNameAddress.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // The chosen address takes the currently typed name and becomes the presenter's
            // address, which is what onSaveClick tests.
            Address address = data.getParcelableExtra(ARG_DATA);
            address.setName(editNameAddress.getText().toString().trim());
            txtAddress.setText(address.getAddress());
            txtAddress.setError(null);
            editNameAddress.requestFocus();
            mPresenter.setAddress(address);
        }
    }

    /**
     * Enables the save button only when both a trimmed name and an address are present.
     */
    void validate() {
        Address address = mPresenter.getAddress();
        String name = editNameAddress.getText().toString().trim();
        btnAdd.setEnabled(!TextUtils.isEmpty(name) && address != null);
    }
}
