/*
 * Shows gate addresses in a list where each row can be clicked and marked as a favourite.
 * Favourite marks live in the adapter's own set, not in the Gate objects, so they outlast row
 * recycling. bind reads that set to check the box, updates it when the user toggles, and reports
 * clicks and toggles to the GateAddressListener. setHideFavourite affects only rows bound after
 * the call.
 */
package com.dorsatia.vntaxi.ui.adapter.gateAddress;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.network.Service.vnmap.response.AutocompleteResponse;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

public class GateAddressAdapter extends BaseAdapter<AutocompleteResponse.Gate, GateAddressAdapter.ViewHolder, GateAddressAdapter.GateAddressListener> {

    boolean hideFavourite = false;

    /**
     * Membership uses Gate's equals and hashCode, so two equal gates share one mark.
     */
    private final Set<AutocompleteResponse.Gate> favouriteGates = new HashSet<>();

    public GateAddressAdapter(Context context) {
        super(context);
    }

    public void setHideFavourite(boolean hideFavourite) {
        this.hideFavourite = hideFavourite;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(mContext, itemView);
    }

    @Override
    public int layout(int viewType) {
        return R.layout.item_gate_address_view;
    }

    public class ViewHolder extends BaseViewHolder<AutocompleteResponse.Gate, GateAddressListener> {

        @BindView(R.id.addressTxt)
        TextView addressTxt;

        @BindView(R.id.ck_gate_favourite_address)
        CheckBox ckFavourite;


        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind(GateAddressListener callback, AutocompleteResponse.Gate data, int position) {
            super.bind(callback, data, position);

            addressTxt.setText(data.getName());

            itemView.setClickable(true);
            itemView.setOnClickListener((View view) -> {
                if (mCallback != null) {
                    mCallback.onClick(data, position);
                }
            });

            CheckBox ckFavourite = itemView.findViewById(R.id.ck_gate_favourite_address);
            // INVISIBLE rather than GONE, so the checkbox keeps its space in the row when
            // favourites are hidden.
            ckFavourite.setVisibility(hideFavourite ? View.INVISIBLE : View.VISIBLE);
            // The old listener is removed before setChecked; otherwise restoring a recycled row's
            // state would fire the previous row's listener, changing the wrong gate in the set and
            // sending a stray onFavourite.
            ckFavourite.setOnCheckedChangeListener(null);
            ckFavourite.setChecked(favouriteGates.contains(data));

            ckFavourite.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> {
                // Example: ticking a box adds that gate to the set, so binding it again later
                // shows it checked; unticking removes it.
                if (b) {
                    favouriteGates.add(data);
                } else {
                    favouriteGates.remove(data);
                }
                if (mCallback != null) {
                    mCallback.onFavourite(data, position, b);
                }
            });
        }

        @OnClick(R.id.ck_gate_favourite_address)
        public void onFavouriteClick() {
        }
    }

    public interface GateAddressListener extends ItemClickCallback<AutocompleteResponse.Gate> {
        void onClick(AutocompleteResponse.Gate item, int position);

        void onFavourite(AutocompleteResponse.Gate item, int position, boolean check);
    }
}
