/*
 * Shows cancel reasons from ListReasonCancelTripResponse as radio rows, with one last row whose
 * text comes from a string resource. Selection lives in each Data item's checked flag and in the
 * adapter's selectedData and prevHolder. The row click handler updates all three so that only one
 * radio stays checked.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.network.Service.response.ListReasonCancelTripResponse;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

/**
 * Single-choice list of cancel reasons. selectedData remembers the reason selected last and
 * prevHolder the row that shows it.
 */
public class ReasonCancelAdapter extends BaseAdapter<ListReasonCancelTripResponse.Data,
        ReasonCancelAdapter.ViewHolder, ReasonCancelAdapter.ReasonCancelCallback> {

    private ViewHolder prevHolder;
    private ListReasonCancelTripResponse.Data selectedData;

    public ReasonCancelAdapter(@NonNull Context context) {
        super(context);
    }

    // One extra row at the end for the "other reason" entry
    @Override
    public int getItemCount() {
        // With no reasons loaded, the extra row is hidden too, so the list shows nothing rather
        // than a lone row.
        if (mData == null || mData.size() == 0) return 0;
        return mData.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position equal to the list size is the extra row; with 3 reasons, for example, that is
        // position 3. A new Data object is built on every bind, so any checked state set on that
        // row's item is lost when the row is bound again.
        if (position == mData.size()) {
            holder.bind(mCallback, new ListReasonCancelTripResponse.Data(mContext.getString(R.string.text_other_reason_cancel)), position);
        } else {
            // All other positions are handled by the base adapter.
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view, int viewType) {
        return new ViewHolder(mContext, view);
    }

    @Override
    public int layout(int viewType) {
        return R.layout.item_reason_cancel_row;
    }

    class ViewHolder extends com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder<ListReasonCancelTripResponse.Data, ReasonCancelCallback> {
        @BindView(R.id.reason_rb)
        RadioButton reasonRb;
        @BindView(R.id.wrap_item_reason_cancel)
        View wrapView;

        public ViewHolder(@NonNull Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind(ReasonCancelCallback callback, ListReasonCancelTripResponse.Data data, int pos) {
            this.data = data;
            this.mCallback = callback;
            reasonRb.setText(data.getMessage());
            // Restores the radio from the item's flag, because holders are reused for other items.
            setSelect(data.isChecked());
            if (data.isChecked()) {
                // Points prevHolder at this row when it shows the checked item, so that a later
                // click can uncheck it.
                prevHolder = this;
            }
            wrapView.setOnClickListener(view -> {
                // Clicking the reason that is already selected, matched by id, does nothing, and
                // the callback is not called again.
                if (selectedData != null && selectedData.getId() == data.getId()) {
                    return;
                }
                // The callback fires before the selection state changes; with no callback set, the
                // selection still moves.
                if (mCallback != null) {
                    mCallback.onItemSelected(data);
                }
                // Clears the old item's flag first, then unchecks the old row only if it still
                // shows that item, because a recycled holder may now show another one. Only after
                // that does it check this row and record it.
                if (selectedData != null) {
                    selectedData.setChecked(false);
                }
                if (prevHolder != null && prevHolder.data == selectedData) {
                    prevHolder.setSelect(false);
                }
                data.setChecked(true);
                setSelect(true);
                selectedData = data;
                prevHolder = this;
            });
        }

        /**
         * Keeps the item's checked flag and the radio button in step.
         */
        private void setSelect(boolean ck) {
            this.data.setChecked(ck);
            reasonRb.setChecked(ck);
        }
    }

    public interface ReasonCancelCallback extends ItemClickCallback<ListReasonCancelTripResponse.Data> {
        void onItemSelected(ListReasonCancelTripResponse.Data data);
    }
}
