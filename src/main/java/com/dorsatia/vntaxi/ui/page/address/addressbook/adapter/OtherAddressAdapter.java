/*
 * Feeds a RecyclerView with saved addresses, led by a fixed "add more" row. Position 0 always uses
 * the add-row type and layout and binds with no data, and each later position p shows mData item
 * p-1 in the address layout. The item count is capped, so at most ten addresses appear after the
 * add row. Row taps go to onClick, the edit button to onEditAddress and the add row to
 * onAddMoreAddress, all on one OtherAddressListener. setEditMode redraws every row to show or hide
 * a per-row icon.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

public class OtherAddressAdapter extends BaseAdapter<Address, BaseViewHolder, OtherAddressAdapter.OtherAddressListener> {
    static final int ITEM_VIEW_TYPE = 1;
    static final int ITEM_ADD_VIEW_TYPE = 2;
    /**
     * Read by each ViewHolder.bind, so a change goes through setEditMode, which rebinds the
     * visible rows.
     */
    private boolean mEditMode = false;

    public OtherAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_VIEW_TYPE) {
            view = LayoutInflater.from(mContext).inflate(layout(viewType), parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_other_address_add_more_view,
                    parent, false);
        }
        // The view type picks both the layout and the holder class here, and the two must agree
        // with getItemViewType or the casts in onBindViewHolder fail.
        return onCreateViewHolder(view, viewType);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(View view, int viewType) {
        if (viewType == ITEM_VIEW_TYPE) {
            return new ViewHolder(mContext, view);
        } else {
            return new AddMoreViewHolder(mContext, view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The data index is offset by one because the add row occupies position 0, so position 3
        // shows mData.get(2).
        if (position == 0) {
            ((AddMoreViewHolder) holder).bind(mCallback, null, position);
        } else {
            ((ViewHolder) holder).bind(mCallback, mData.get(position - 1), position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the add row: 4 addresses give 5 items, 10 give 11, and 15 are cut to 11, so
        // only the first ten addresses can be reached.
        if (super.getItemCount() <= 10) {
            return super.getItemCount() + 1;
        } else {
            return 11;
        }
    }

    @Override
    public int layout(int viewType) {
        // The same layout is returned for any view type, and only the address row calls it.
        return R.layout.item_other_address_view;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_ADD_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    public class ViewHolder extends BaseViewHolder<Address, OtherAddressAdapter.OtherAddressListener> {
        @BindView(R.id.txtNameAddress)
        TextView txtName;
        @BindView(R.id.txtAddress)
        TextView txtAddress;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind(OtherAddressListener mCallback, Address data, int position) {
            this.data = data;
            this.mCallback = mCallback;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (OtherAddressAdapter.ViewHolder.this.mCallback != null) {
                        OtherAddressAdapter.ViewHolder.this.mCallback.onClick(data, position);
                    }
                }
            });
            txtName.setText(!(TextUtils.isEmpty(data.getName())) ? data.getName() : data.getShortAddress());
            txtAddress.setText(data.getAddress());
            itemView.findViewById(R.id.btnEditAddress).setOnClickListener(view -> mCallback.onEditAddress(data));
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when edit mode toggles.
            itemView.findViewById(R.id.ivNavView).setVisibility(mEditMode ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public interface OtherAddressListener extends ItemClickCallback<Address> {
        void onEditAddress(Address address);
        void onAddMoreAddress();
    }

    public class AddMoreViewHolder extends BaseViewHolder<Address, OtherAddressListener> {

        public AddMoreViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind(OtherAddressListener mCallback, Address data, int position) {
            itemView.setOnClickListener(view -> mCallback.onAddMoreAddress());
        }
    }
}
