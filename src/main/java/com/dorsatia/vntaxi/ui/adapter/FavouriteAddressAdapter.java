/*
 * Lists saved addresses with a favourite checkbox on each row and forwards taps to a
 * FavouriteAddressListener. In see-less mode it shows at most four rows, and the last one is a
 * "more" row when there are over three addresses. Otherwise every address is a normal row.
 * getItemViewType, getItemCount and onBindViewHolder each apply that rule, so changing the cutoff
 * means changing all three. Each bound row asks the injected AddressRepository whether its address
 * is a favourite and sets the checkbox from the answer.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.repo.address.AddressRepository;

import java.util.ArrayList;

import javax.inject.Inject;

public class FavouriteAddressAdapter extends RecyclerView.Adapter<FavouriteAddressAdapter.FavouriteAddressViewHolder> {

    public interface FavouriteAddressListener {
        void onFavouriteClick(Address address, boolean isOn);
        void onItemAddressClick(Address address);
        void onMoreClick();

    }

    @Inject
    AddressRepository repository;

    private Context mContext;

    private ArrayList<Address> mData;

    private FavouriteAddressListener mFavouriteListener;
    boolean mSeeLess;
    /**
     * Layout ids for view type 1, the address row, and view type 2, the more row.
     */
    int view_type_1 = R.layout.item_favourite_address;
    int view_type_2 = R.layout.item_favourite_more_address;

    public void setFavouriteListener(FavouriteAddressListener favouriteListener) {
        mFavouriteListener = favouriteListener;
    }

    public FavouriteAddressAdapter(Context mContext, ArrayList<Address> mData, boolean seeLess) {
        this.mContext = mContext;
        this.mData = mData;
        this.mSeeLess = seeLess;
        // Fills the repository field, which fillData uses for the favourite check.
        MainApp.component().inject(this);
    }

    @Override
    public int getItemViewType(int position) {
        if (!mSeeLess) {
            return 1;
        } else {
            // Example: with five addresses in see-less mode, getItemCount is 4, positions 0 to 2
            // are type 1 and position 3 is type 2. With three addresses there is no more row.
            if (getItemCount() > 3 && position == (getItemCount() - 1)) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @NonNull
    @Override
    public FavouriteAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(view_type_1, parent, false);
            return new FavouriteAddressViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(view_type_2, parent, false);
            return new FavouriteAddressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteAddressViewHolder holder, int position) {
        if (!mSeeLess) {
            holder.fillData(mData.get(position));
        } else {
            if (getItemCount() > 3 && position == (getItemCount() - 1)) {
                // The more row binds no address. It only gets the click that calls onMoreClick.
                holder.onMoreClick();
            } else {
                holder.fillData(mData.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (!mSeeLess)
            return mData != null ? mData.size() : 0;
        // mSeeLess is true in this branch, so more than three addresses give 4 rows: three
        // addresses and the more row.
        if (mData != null)
            if (mData.size() > 3)
                return !mSeeLess ? mData.size() + 1 : 4;
            else
                return mData.size();
        return 0;
    }

    public void updateData(ArrayList<Address> data) {
        mData = data;
        // An IllegalStateException from the refresh is caught and dropped. mData has already been
        // replaced either way.
        try {
            notifyDataSetChanged();
        } catch (IllegalStateException e) {
        }
    }

    public class FavouriteAddressViewHolder extends BaseViewHolder {

       @BindView(R.id.txt_short_address)
        TextView _txtShortAddress;
       @BindView(R.id.txt_full_address)
        TextView _txtFullAddress;
       @BindView(R.id.ck_favourite_address)
        CheckBox _ckFavouriteAddress;

        public FavouriteAddressViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void fillData(Address address) {
            CheckBox ck = getRootView().findViewById(R.id.ck_favourite_address);
            ck.setOnCheckedChangeListener(null);
            CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
                if (mFavouriteListener != null)
                    mFavouriteListener.onFavouriteClick(address, isChecked);
            };
            // A success result checks the box and an error unchecks it. Both go through
            // setCheckedSilently, so these programmatic changes do not fire the user listener.
            repository.favouriteExist(address.getAddress())
                    .subscribe(result -> setCheckedSilently(ck, true, listener),
                            e -> setCheckedSilently(ck, false, listener));
            ck.setOnCheckedChangeListener(listener);
            getRootView().setOnClickListener(v -> {
                if (mFavouriteListener != null)
                    mFavouriteListener.onItemAddressClick(address);
            });
            // Guards against a layout without the address views, which the optional binding leaves
            // null.
            if (_txtFullAddress != null) {
                _txtFullAddress.setText(address.getAddress());
                _txtShortAddress.setText(address.getShortAddress());
            }
        }

        private void setCheckedSilently(CheckBox ck, boolean checked,
                                        CompoundButton.OnCheckedChangeListener listener) {
            ck.setOnCheckedChangeListener(null);
            ck.setChecked(checked);
            ck.setOnCheckedChangeListener(listener);
        }

        @Override
        public void onViewCreated() {

        }

        /**
         * Makes the whole row open the full list through the listener's onMoreClick. Nothing else
         * on the row is bound.
         */
        public void onMoreClick() {
            getRootView().setOnClickListener(view -> {
                Log.d("", "View More");
                if (mFavouriteListener != null) {
                    mFavouriteListener.onMoreClick();
                }
            });
        }
    }
}
