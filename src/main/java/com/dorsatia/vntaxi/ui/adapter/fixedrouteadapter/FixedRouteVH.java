/*
 * Shows one fixed-route tour row and lets the user pick one way or two way before booking. The
 * constructor finds the row's views and attaches three click handlers once. bind fills the texts
 * from the current model and restores the direction picker from its on_way_select flag. The
 * handlers read the inherited data field when clicked, so they act on whichever model was bound
 * last.
 */
package com.dorsatia.vntaxi.ui.adapter.fixedrouteadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.Response.TourFixedModal;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public class FixedRouteVH extends BaseViewHolder<TourFixedModal, FixedRouteCallback> {
  TextView tvTripStart;
  TextView tvTripEnd;
  TextView tvTypeName;
  TextView tvPriceDaily;
  TextView tvPriceHoliday;
  TextView tvDistance;
  TextView tvTime;
  TextView tvOneWay;
  TextView tvTwoWay;

  public FixedRouteVH(Context context, View itemView) {
    super(context, itemView);
    this.tvTripStart = itemView.findViewById(R.id.tv_trip_start);
    this.tvTripEnd = itemView.findViewById(R.id.tv_trip_end);
    this.tvTypeName = itemView.findViewById(R.id.tv_type_name);
    this.tvPriceDaily = itemView.findViewById(R.id.tv_price_daily);
    this.tvPriceHoliday = itemView.findViewById(R.id.tv_price_holiday);
    this.tvDistance = itemView.findViewById(R.id.tv_total_km);
    this.tvTime = itemView.findViewById(R.id.tv_time);
    this.tvOneWay = itemView.findViewById(R.id.tv_one_way);
    this.tvTwoWay = itemView.findViewById(R.id.tv_two_way);


    itemView.findViewById(R.id.btn_book_now).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The book button forwards the currently bound model and does nothing when no callback was
        // given.
        if (mCallback != null) {
          mCallback.onRequest(data);
        }
      }
    });

    itemView.findViewById(R.id.tv_one_way).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        tvOneWay.setSelected(true);
        tvTwoWay.setSelected(false);
        // The choice is saved into the model rather than only in the views, so a recycled row can
        // restore it in bind; true means one way.
        data.on_way_select = new AtomicBoolean(true);
      }
    });

    itemView.findViewById(R.id.tv_two_way).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        tvOneWay.setSelected(false);
        tvTwoWay.setSelected(true);
        data.on_way_select = new AtomicBoolean(false);
      }
    });
  }

  @Override
  public void bind(FixedRouteCallback callback, TourFixedModal data, int position) {
    super.bind(callback, data, position);
    this.tvPriceDaily.setText(data.price_oneway);
    this.tvPriceHoliday.setText(data.price_holiday);
    this.tvDistance.setText(data.distance_oneway);
    this.tvTripStart.setText(data.province_name);
    this.tvTripEnd.setText(data.destination);
    this.tvTypeName.setText(data.taxi_type_name);
    // A null flag means nothing was picked yet, so both direction tabs are cleared; otherwise true
    // selects one way and false selects two way. Both tabs are set in every case because holders
    // are reused for other models.
    if (data.on_way_select != null) {
      if (data.on_way_select.get()) {
        this.tvOneWay.setSelected(true);
        this.tvTwoWay.setSelected(false);
      } else {
        this.tvOneWay.setSelected(false);
        this.tvTwoWay.setSelected(true);
      }
    } else {
      this.tvOneWay.setSelected(false);
      this.tvTwoWay.setSelected(false);
    }


  }
}
