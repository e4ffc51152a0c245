/*
 * Base RecyclerView holder that binds ButterKnife fields from its row. On each bind it keeps the
 * item and callback and makes a row tap report them.
 */
package com.dorsatia.vntaxi.ui.adapter.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseViewHolder<T, C extends ItemClickCallback> extends RecyclerView.ViewHolder {
    protected T data;
    protected C mCallback;

    protected Context mContext;


    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * The listener captures this bind's item and position, so a tap reports those until the row is
     * bound again; with a null callback, taps do nothing.
     */
    public void bind(C callback, T dataItem, int position) {
        data = dataItem;
        mCallback = callback;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClick(dataItem, position);
                }
            }
        });

    }
}
