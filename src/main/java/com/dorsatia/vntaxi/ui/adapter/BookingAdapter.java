/*
 * Booking list adapter whose rows use item_book_view and are bound by ItemBookingVH, which also
 * receives the cancel listener.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.ItemBooking;

public class BookingAdapter extends BaseArrayAdapter<ItemBooking, ItemBookingVH> {
    private ItemBookingVH.OnCancelBookListener mOnItemCancelListener;

    public void setOnItemCancelListener(ItemBookingVH.OnCancelBookListener
                                                onItemCancelListener) {
        this.mOnItemCancelListener = onItemCancelListener;
    }

    public BookingAdapter(@NonNull Context context,
                          OnItemClickListener<ItemBooking> onItemClickListener) {
        super(context, R.layout.item_book_view, onItemClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        // The cancel listener is read as each holder is made. Because getView builds a new holder
        // on every call, a listener set later reaches only rows drawn after that. A null listener
        // leaves cancel taps doing nothing.
        ItemBookingVH itemBookingVH = new ItemBookingVH(mContext, convertView);
        itemBookingVH.setCancelBookListener(mOnItemCancelListener);
        return itemBookingVH;
    }
}
