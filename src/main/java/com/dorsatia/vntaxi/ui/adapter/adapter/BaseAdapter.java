/*
 * Generic RecyclerView adapter over an ArrayList, typed by item, holder and click callback.
 * Subclasses supply a layout for each view type and a holder built from the inflated view. On each
 * bind, the adapter passes the current callback, the item and the position to the holder's bind.
 * updateData swaps the list on the main looper, while addItem appends on the calling thread.
 */
package com.dorsatia.vntaxi.ui.adapter.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseAdapter<T, VH extends BaseViewHolder, C extends ItemClickCallback> extends RecyclerView.Adapter<VH> {
    protected ArrayList<T> mData = new ArrayList<>();
    private static final String TAG = "BaseAdapter";

    protected Context mContext;

    protected C mCallback;

    public void setOnItemListener(C itemClickCallback) {
        mCallback = itemClickCallback;
    }

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The given list is stored as is, so later addItem calls append to the caller's list.
     */
    public void updateData(final ArrayList<T> data) {
        // The list reference swap and the notification are both posted to the main
        // looper. This lets a background thread call updateData.
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mData = data;
                notifyDataSetChanged();
            }
        });
    }

    public void addItem(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    protected abstract VH onCreateViewHolder(View view, int viewType);

    @Override
    public int getItemCount() {
        if (mData != null) return mData.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The callback is passed on every bind, so one set through setOnItemListener reaches rows
        // bound after that.
        holder.bind(mCallback, mData.get(position), position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates layout(viewType) into the parent without attaching it, then hands the view to
        // the subclass factory.
        return onCreateViewHolder(LayoutInflater.from(mContext).inflate(layout(viewType), parent, false), viewType);
    }

    public abstract int layout(int viewType);
}
