/*
 * RecyclerView holder base that binds its annotated view fields from the item view and keeps that
 * view as root. It then calls onViewCreated, so subclasses can already use their bound views
 * there.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    View mRoot;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mRoot = itemView;
        onViewCreated();
    }

    public View getRootView() {
        return mRoot;
    }

    public abstract void onViewCreated();
}
