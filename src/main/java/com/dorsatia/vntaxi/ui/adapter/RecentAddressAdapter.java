/*
 * Shows up to five recent addresses, each wrapped in an ItemAddressModalView and given a favourite
 * checkbox. Rows report taps and newly checked favourites to RecentAddressListener. The checkbox
 * is disabled once an address is saved, and setHideFavourite can hide it on every row. updateData
 * rebuilds the wrapper list from a fresh list of addresses.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.Address;

import java.util.ArrayList;

public class RecentAddressAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private ArrayList<ItemAddressModalView> mData = new ArrayList<>();
    /**
     * Every row inflates this layout, whatever viewType onCreateViewHolder receives.
     */
    int viewType1 = R.layout.item_recent_address;
    RecentAddressListener recentAddressListener;
    /**
     * Read on each bind, so a change shows only once rows are bound again.
     */
    boolean hideFavourite = false;

    public void setHideFavourite(boolean hideFavourite) {
        this.hideFavourite = hideFavourite;
    }

    public void setRecentAddressListener(RecentAddressListener recentAddressListener) {
        this.recentAddressListener = recentAddressListener;
    }

    /**
     * Wraps each address in order; the list passed in is not kept.
     */
    public RecentAddressAdapter(Context context, ArrayList<Address> addresses) {
        this.mContext = context;
        for (Address address : addresses) {
            mData.add(new ItemAddressModalView(address));
        }

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType1, parent, false);
        return new RecentAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ItemAddressModalView item = mData.get(position);
        RecentAddressViewHolder recentAddressViewHolder = (RecentAddressViewHolder) holder;
        recentAddressViewHolder.fillData(item, position);
    }

    // Shows at most five recent addresses
    @Override
    public int getItemCount() {
        // For example, 8 addresses give 5 rows, taken from the start of the list.
        return mData == null ? 0 : Math.min(mData.size(), 5);
    }

    /**
     * Builds a new list instead of clearing the old one, so the earlier wrappers are dropped.
     */
    public void updateData(ArrayList<Address> saveAddresses) {
        mData = new ArrayList<>();
        for (Address address : saveAddresses) {
            mData.add(new ItemAddressModalView(address));
        }
        notifyDataSetChanged();
    }

    public class RecentAddressViewHolder extends BaseViewHolder {
        @BindView(R.id.txt_short_address)
        TextView _txtShortAddress;
        @BindView(R.id.txt_full_address)
        TextView _txtFullAddress;
        @BindView(R.id.ck_favourite_address)
        CheckBox ckFavourite;

        public RecentAddressViewHolder(View itemView) {
            super(itemView);
        }

        public void fillData(ItemAddressModalView data, int pos) {
            // The old listener is removed first so that the setChecked call below, which restores
            // a reused row, does not fire the previous item's listener.
            ckFavourite.setOnCheckedChangeListener(null);
            _txtFullAddress.setText(data.getAddress().getAddress());

            // For a user-stand address, the short address text is cleared.
            if (!data.getAddress().isUserStand()) {
                _txtShortAddress.setText(data.getAddress().getShortAddress());
            } else {
                _txtShortAddress.setText("");
            }
            // The listener is read when the click happens, and a click with no listener set is
            // ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recentAddressListener != null) {
                        recentAddressListener.onItemAddressClick(data.getAddress());
                    }
                }
            });
            // A saved address shows as checked and disabled, so it cannot be unchecked; an unsaved
            // one stays enabled so it can be checked.
            ckFavourite.setChecked(data.mAddress.isSaved());
            ckFavourite.setEnabled(!data.mAddress.isSaved());
            // INVISIBLE keeps the checkbox's space, so the row layout is the same whether the box
            // is shown or hidden.
            ckFavourite.setVisibility(hideFavourite ? View.INVISIBLE : View.VISIBLE);
            ckFavourite.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a change to checked is reported, and unchecking is not passed on. Because
                // saved rows are disabled, a report always comes from an unsaved address.
                if (isChecked) {
                    recentAddressListener.onCheckedClick(data);
                }
            });
        }

        @Override
        public void onViewCreated() {
        }
    }

    /**
     * Wraps one Address, which is set once in the constructor.
     */
    public class ItemAddressModalView {
        private final Address mAddress;

        private boolean isExist = false;

        public ItemAddressModalView(Address address) {
            this.mAddress = address;
        }

        public Address getAddress() {
            return mAddress;
        }

        public boolean isExist() {
            return isExist;
        }
    }

    public interface RecentAddressListener {
        void onCheckedClick(ItemAddressModalView modalView);

        void onItemAddressClick(Address address);
    }


}
