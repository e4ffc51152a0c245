/*
 * Lists suggested nearby points as rows inflated from item_pin_address_around_1, each showing a
 * primary address line and a full address line. The holder hands each item and the click callback
 * to the base holder's bind before filling in its text.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

public class SuggestAddressAroundAdapter extends BaseAdapter<SuggestingPointResponse.AroundPoint, SuggestAddressAroundAdapter.ViewHolder, ItemClickCallback> {
    public SuggestAddressAroundAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view, int viewType) {
        return new ViewHolder(mContext, view);
    }

    @Override
    public int layout(int viewType) {
        return R.layout.item_pin_address_around_1;
    }

    /**
     * Static, so it holds no reference to the adapter instance. The two text views are assigned
     * when the holder's views are bound by id.
     */
    static class ViewHolder extends com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder<SuggestingPointResponse.AroundPoint, ItemClickCallback<SuggestingPointResponse.AroundPoint>> {
        @BindView(R.id.txt_secondary_address)
        TextView secondaryAddressTxt;
        @BindView(R.id.txt_primary_address)
        TextView primaryAddressTxt;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);

        }

        @Override
        public void bind(ItemClickCallback<SuggestingPointResponse.AroundPoint> itemClickCallback, SuggestingPointResponse.AroundPoint aroundPoint, int position) {
            super.bind(itemClickCallback, aroundPoint, position);

            // The primary line comes from getPrimaryAddress and the secondary line from
            // getAddress. Both are rewritten on every bind, so recycled rows show only the current
            // item.
            primaryAddressTxt.setText(aroundPoint.getPrimaryAddress());
            secondaryAddressTxt.setText(aroundPoint.getAddress());
        }
    }
}
