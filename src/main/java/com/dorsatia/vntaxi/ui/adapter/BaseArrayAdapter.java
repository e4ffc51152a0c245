/*
 * Base list adapter that keeps its rows in its own mData list rather than ArrayAdapter's storage,
 * so getCount reads mData. getView inflates mResLayout, asks the subclass for a ViewHolder and has
 * that holder bind the row's item and the click listener.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class BaseArrayAdapter<T, VH extends ViewHolder> extends ArrayAdapter {

    public interface OnItemClickListener<T> {
        void onItemClick(T value);
    }

    BaseArrayAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        mContext = context;
        mResLayout = resource;
    }

    public BaseArrayAdapter(@NonNull Context context, int resource, OnItemClickListener<T> onItemClickListener) {
        super(context, resource);
        mContext = context;
        mResLayout = resource;
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<T> mData = new ArrayList<>();

    protected Context mContext;
    protected int mResLayout;
    OnItemClickListener onItemClickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so holders are never
        // reused across rows.
        View rootLayout = LayoutInflater.from(mContext).inflate(mResLayout, parent, false);
        ViewHolder viewHolder = createViewHolder(rootLayout);
        viewHolder.bindData(position, mData.get(position), onItemClickListener);
        return rootLayout;
    }

    protected abstract ViewHolder createViewHolder(View convertView);

    /**
     * Posts the swap to the main thread, so any thread may call this. Null data is ignored, and
     * the passed list is kept by reference, not copied.
     */
    public void updateData(final ArrayList data) {
        Handler mHandler = new Handler(mContext.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    mData = data;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }
}
