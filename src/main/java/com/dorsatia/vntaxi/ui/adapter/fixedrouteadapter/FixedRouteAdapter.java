/*
 * Lists fixed-route tours, showing each TourFixedModal in the single item_fixed_trip_view row
 * whatever its view type. Rows are FixedRouteVH holders, which report booking requests to a
 * FixedRouteCallback.
 */
package com.dorsatia.vntaxi.ui.adapter.fixedrouteadapter;

import android.content.Context;
import android.view.View;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.Response.TourFixedModal;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;

public class FixedRouteAdapter extends BaseAdapter<TourFixedModal, FixedRouteVH, FixedRouteCallback> {
    public FixedRouteAdapter(Context context) {
        super(context);
    }



    @Override
    protected FixedRouteVH onCreateViewHolder(View itemView, int viewType) {
        return new FixedRouteVH(mContext, itemView);
    }

    @Override
    public int layout(int viewType) {
        return R.layout.item_fixed_trip_view;
    }
}
