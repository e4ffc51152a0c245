/*
 * Shows past trips in a RecyclerView, where a null entry in the list stands for a loading row with
 * a spinner. getItemViewType picks the row kind from whether the entry is null, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills trip rows from the
 * HistoryTrip fields and styles the status through TripStateEnum.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.taxi.tripstate.TripStateEnum;
import com.dorsatia.vntaxi.models.HistoryTrip;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.List;

public class HistoryTripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<HistoryTrip> mData;

    public HistoryTripAdapter(Context context, List<HistoryTrip> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public int getItemViewType(int position) {
        // mData is never null here, because RecyclerView only asks for positions below
        // getItemCount, which is 0 for a null list.
        return mData.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Keeps the given list by reference and redraws everything. A null element in data is drawn as
     * a loading row.
     */
    public void updateData(List<HistoryTrip> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_history_trip, parent, false);
            return new ItemHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_progress, parent, false);

            return new ProgressViewHolder(rootView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            HistoryTrip historyTrip = mData.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.tv_date.setText(historyTrip.getTimeClientRequest());
            itemHolder.tv_start.setText(historyTrip.getStartAddress());
            // An empty type name or request id clears that view's text.
            if(!TextUtils.isEmpty(historyTrip.getTypeName())) {
                 itemHolder.serviceTxt.setText(" - " + historyTrip.getTypeName());
            } else {
                itemHolder.serviceTxt.setText("");
            }
            if(!TextUtils.isEmpty(historyTrip.getRequestId())) {
                // For example, a request id of 42 shows as "ID: 42".
                itemHolder.idTripTxt.setText("ID: " + historyTrip.getRequestId());
            } else {
                itemHolder.idTripTxt.setText("");
            }
            // The status string must be a whole number, or parseInt throws NumberFormatException.
            // TripStateEnum.of maps that number, and its colour and text style the status label.
            tripStateViewStyle(itemHolder,
                    TripStateEnum.of(Integer.parseInt(historyTrip.getStatus())));
            // INVISIBLE rather than GONE keeps the price area's space in the layout. When the
            // final amount is empty, finalMoneyTxt keeps its old text and is hidden only through
            // its wrapper.
            itemHolder.priceWrapLayout.setVisibility(TextUtils.isEmpty(historyTrip.getMoneyFinal()) ? View.INVISIBLE : View.VISIBLE);
            if(!TextUtils.isEmpty(historyTrip.getMoneyFinal())) {
                itemHolder.finalMoneyTxt.setText(Utils.formatPrice((historyTrip.getMoneyFinal())));
            }
        } else  {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    private void tripStateViewStyle(ItemHolder holder, TripStateEnum tripState) {
        holder.statusTxt.setBackgroundColor(tripState.color(mContext));
        holder.statusTxt.setText(tripState.text(mContext, false));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * View type ids: 1 for a trip row and 0 for the loading row shown for a null entry.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Static, so it holds no adapter reference. It looks up every trip row view once, at creation.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_start, tv_date, serviceTxt, idTripTxt, statusTxt, finalMoneyTxt;
        View priceWrapLayout;
        public ItemHolder(View itemView) {
            super(itemView);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_date = itemView.findViewById(R.id.tv_date);
            statusTxt = itemView.findViewById(R.id.statusTxt);
            serviceTxt = itemView.findViewById(R.id.serviceTxt);
            idTripTxt = itemView.findViewById(R.id.idTripTxt);

            finalMoneyTxt = itemView.findViewById(R.id.finalPriceTxt);
            priceWrapLayout = itemView.findViewById(R.id.priceWrapLayout);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

}
