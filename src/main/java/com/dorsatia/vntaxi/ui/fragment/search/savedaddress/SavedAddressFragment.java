/*
 * Shows the home and work shortcuts above a list of recent addresses, and passes a chosen address
 * to the OnSavedAddressListener if one is set. The presenter fills these views through the
 * contract callbacks. Taps on the sort tabs, the home and work rows and the list items go back to
 * the presenter or open another activity for a result. onActivityResult sends each request code to
 * its own step: saving home or work through the presenter, returning an address-book pick, or
 * marking an edited list item as saved. Favourites are fetched again on every resume and each time
 * the fragment is shown after being hidden.
 */
package com.dorsatia.vntaxi.ui.fragment.search.savedaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.ui.adapter.RecentAddressAdapter;
import com.dorsatia.vntaxi.ui.page.address.addressbook.add.EditActivity;
import com.dorsatia.vntaxi.ui.page.address.addressbook.main.AddressBookActivity;
import com.dorsatia.vntaxi.ui.page.address.main.MainSearchActivity;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;

public class SavedAddressFragment extends BaseFragment<SavedAddressFragmentPresenter> implements SavedAddressContract.View {
    /**
     * Argument key that, when true, makes the adapter hide its favourite control; the presenter
     * checks the same key in the bundle it is initialized with.
     */
    public static final String ARG_HIDE_WORK_VIEW = "ARG_HIDE_WORK_VIEW";

    private ViewSkeletonScreen mSkeletonView;

    @BindView(R.id.rc_recent_address)
    RecyclerView _rcRecentAddress;

    @BindView(R.id.txt_home_address)
    TextView _txtHomeAddressAddress;

    @BindView(R.id.txt_work_address)
    TextView _txtWorkAddressAddress;

    @BindView(R.id.txtFrequentlyAddressSelection)
    TextView txtFrequentlyAddressSelection;

    @BindView(R.id.txtRecentAddressSelection)
    TextView txtRecentAddressSelection;

    /**
     * Each code tells onActivityResult which started activity a result belongs to.
     */
    private static final int CODE_HOME_ACTIVITY = 100;
    private static final int CODE_WORK_ACTIVITY = 101;
    private static final int CODE_FAVOURITE_ACTIVITY = 103;
    private static final int SAVE_ADDRESS_REQUEST_CODE = 104;
    /**
     * Optional location taken from the arguments and forwarded to the address book when creating
     * home or work; it stays null when newInstance got none.
     */
    private LatLng nearlyLocation;

    /**
     * If this is unset, returnResult drops the selection without notifying anyone.
     */
    OnSavedAddressListener onSavedAddressListener;

    RecentAddressAdapter mRecentAdapter;
    /**
     * Item opened in EditActivity, kept so that a successful save can flip its saved flag when the
     * result comes back.
     */
    private Address mAddressFav;

    /**
     * The location is stored only when non-null, so onViewCreated checks for the key before
     * reading it. This variant sets no hide flag, so getBoolean later reads false.
     */
    public static SavedAddressFragment newInstance(LatLng nearlyPosition) {
        Bundle args = new Bundle();
        if (nearlyPosition != null) {
            args.putParcelable("ARG_NEARLY_LOCATION", nearlyPosition);
        }
        SavedAddressFragment fragment = new SavedAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SavedAddressFragment newInstance(LatLng nearlyPosition, boolean hideHomeWork) {
        Bundle args = new Bundle();
        if (nearlyPosition != null) {
            args.putParcelable("ARG_NEARLY_LOCATION", nearlyPosition);
        }
        args.putBoolean(ARG_HIDE_WORK_VIEW, hideHomeWork);
        SavedAddressFragment fragment = new SavedAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_saved_address;
    }

    @Override
    public void initializePresenter() {
        presenter = new SavedAddressFragmentPresenter(getContext());
    }

    /**
     * A fragment that is hidden and then shown by a transaction gets no new onResume, so the
     * refresh here keeps favourites current when it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.fetchApiFavourite(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.fetchApiFavourite(false);
    }

    @OnClick(R.id.txtFrequentlyAddressSelection)
    public void onFrequentlyAddressClick(View view) {

    }
    /**
     * The presenter ignores the call if Most is already the active sort.
     */
    @OnClick(R.id.txtFrequentlyAddressSelection)
    public void mostAddressClick(View view) {
        presenter.changeAddressFilter(AddressRepository.SortType.Most);
    }

    @OnClick(R.id.txtRecentAddressSelection)
    public void onRecentAddressClick(View view) {
    }

    /**
     * Same as mostAddressClick, but for the Lasted sort.
     */
    @OnClick(R.id.txtRecentAddressSelection)
    public void mostRecentClick(View view) {
        presenter.changeAddressFilter(AddressRepository.SortType.Lasted);
    }

    /**
     * The list starts with an empty adapter, which updateRecent fills later; any scroll state
     * change hides the soft keyboard.
     */
    @Override
    protected void onViewCreated() {
        if (getArguments().containsKey("ARG_NEARLY_LOCATION")) {
            nearlyLocation = getArguments().getParcelable("ARG_NEARLY_LOCATION");
        }
        _rcRecentAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        _rcRecentAddress.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Utils.hideSoftKey(getActivity());
            }
        });
        mRecentAdapter = new RecentAddressAdapter(getContext(), new ArrayList<Address>());
        mRecentAdapter.setHideFavourite(getArguments().getBoolean(ARG_HIDE_WORK_VIEW));
        mRecentAdapter.setRecentAddressListener(new RecentAddressAdapter.RecentAddressListener() {
            @Override
            public void onItemAddressClick(Address address) {
                returnResult(address);
            }

            // Remembers the tapped item, so that a RESULT_OK for SAVE_ADDRESS_REQUEST_CODE can
            // mark that same object as saved.
            @Override
            public void onCheckedClick(RecentAddressAdapter.ItemAddressModalView model) {
                mAddressFav = model.getAddress();
                Intent intentEdit = new Intent(getActivity(), EditActivity.class);
                intentEdit.putExtra("ARG_DATA", model.getAddress());
                intentEdit.setAction("32");
                startActivityForResult(intentEdit, SAVE_ADDRESS_REQUEST_CODE);
            }
        });
        _rcRecentAddress.setAdapter(mRecentAdapter);
    }

    @Override
    public void returnResult(Address address) {
        if(onSavedAddressListener != null)
        {
            onSavedAddressListener.onAddressSelected(address);
        }
    }

    @Override
    public void setHomeAddressView(String address) {
        _txtHomeAddressAddress.setText(address);
    }

    @Override
    public void setWorkAddressView(String address) {
        _txtWorkAddressAddress.setText(address);
    }

    @Override
    public void showSkeleton() {
    }
    @Override
    public void hideSkeleton() {
    }

    /**
     * Type 1 starts the address book with the home action under CODE_HOME_ACTIVITY and type 2 with
     * the work action under CODE_WORK_ACTIVITY; any other value builds the intent but starts
     * nothing.
     */
    @Override
    public void openSearchAddress(final int addressType) {
        Intent intent = new Intent(getContext(), AddressBookActivity.class);
        if (nearlyLocation != null) {
            intent.putExtra("ARG_NEARLY_LOCATION", nearlyLocation);
        }
        intent.setAction(addressType == 1 ? "ACTION_CREATE_HOME" : "ACTION_CREATE_WORK");
        if (addressType == 1) {
            startActivityForResult(intent, CODE_HOME_ACTIVITY);
        } else if (addressType == 2) {
            startActivityForResult(intent, CODE_WORK_ACTIVITY);
        }
    }

    @Override
    public void updateRecent(ArrayList recent) {
        mRecentAdapter.updateData(recent);
    }

    /**
     * Hides both the home/work row and the address-book row; getView() must not be null, so this
     * only works while the fragment's view exists.
     */
    @Override
    public void hideHomeWorkView() {
        getView().findViewById(R.id.homeWorkContainer).setVisibility(View.GONE);
        getView().findViewById(R.id.bookAddressContainer).setVisibility(View.GONE);
    }

    /**
     * For Most or Lasted exactly one tab is selected; any other sort type leaves both tabs
     * unselected.
     */
    @Override
    public void switchAddressView(AddressRepository.SortType sortType) {
        txtFrequentlyAddressSelection.setSelected(sortType == AddressRepository.SortType.Most);
        txtRecentAddressSelection.setSelected(sortType == AddressRepository.SortType.Lasted);
    }

    @Override
    public void hideSoftkey() {
        Utils.hideSoftKey(getActivity());
    }

    @Override
    public void reloadData() {
    }


    /**
     * Example: requestCode 100 with RESULT_OK and an Address under ARG_DATA calls
     * presenter.onLocationResultFor(1, address), which creates or updates the home favourite.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_HOME_ACTIVITY) {
            if (data != null && data.getExtras() != null) {
                Address address = data.getParcelableExtra("ARG_DATA");
                presenter.onLocationResultFor(1, address);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CODE_WORK_ACTIVITY) {
            Address address = data.getParcelableExtra("ARG_DATA");
            presenter.onLocationResultFor(2, address);
        } else if (resultCode == Activity.RESULT_OK && requestCode == CODE_FAVOURITE_ACTIVITY) {
            returnResult(data.getParcelableExtra("ARG_ADDRESS"));
        }
        // An address-book result is both returned to the listener, read from ARG_ADDRESS, and
        // handed to the host activity, read from ARG_DATA, so the host must be a
        // MainSearchActivity.
        if (requestCode == CODE_FAVOURITE_ACTIVITY && resultCode == Activity.RESULT_OK && data != null) {
            Address address = data.getParcelableExtra("ARG_DATA");
            ((MainSearchActivity) getActivity()).updateAddress(address);
        }
        // Updates the remembered item in place and redraws the list, with no fetch from the
        // repository.
        if (requestCode == SAVE_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mAddressFav.setSaved(true);
            mRecentAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.view_home_address)
    public void onHomeAddressClick(View view) {
        presenter.onHomeClick();
    }

    @OnClick(R.id.view_work_address)
    public void onWorkAddressClick(View view) {
        presenter.onWorkClick();
    }

    /**
     * The intent carries no action, and its result comes back under CODE_FAVOURITE_ACTIVITY.
     */
    @OnClick(R.id.bookAddressContainer)
    public void onBookAddressClick(View view) {
        Intent intent = new Intent(getActivity(), AddressBookActivity.class);
        startActivityForResult(intent, CODE_FAVOURITE_ACTIVITY);
    }


    /**
     * The listener is held until it is replaced; passing null turns off returnResult.
     */
    public void setOnSavedAddressListener(OnSavedAddressListener onSaveAddressListener) {
        this.onSavedAddressListener = onSaveAddressListener;
    }
    public interface OnSavedAddressListener {
        void onAddressSelected(Address address);
    }
}
