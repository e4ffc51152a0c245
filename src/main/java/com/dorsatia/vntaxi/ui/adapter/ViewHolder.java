/*
 * Base row holder that keeps its root view and binds ButterKnife-annotated fields from it;
 * subclasses fill rows in bindData.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

public abstract class ViewHolder<T> {
    public View mView;

    public ViewHolder(View view) {
        mView = view;
        ButterKnife.bind(this, view);
    }

    abstract void bindData(int position, T data,
                           BaseArrayAdapter.OnItemClickListener callback);


}
