/*
 * Wraps each option in a model that holds its ticked state, so ticks live in the data rather than
 * in the recycled checkboxes. Binding wires each checkbox to its model and reports ticks to the
 * listener. getFeedbackOptions turns the ticked models into the id string. updateData replaces the
 * list and also notifies the listener.
 */
package com.dorsatia.vntaxi.ui.activity.feeback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.feedback.FeedbackOptionObject;

import java.util.ArrayList;

/**
 * Tick list of the selected type's options. The listener hears of every tick and of new data.
 */
public class FeedbackOptionAdapter extends RecyclerView.Adapter<FeedbackOptionAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Holds the caller's list itself. It is null until updateData, and it may be set back to null.
     */
    private ArrayList<FeedbackOptionModel> mData;
    private FeedbackOptionListener mListener;

    public FeedbackOptionAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemListener(FeedbackOptionListener listener) {
        mListener = listener;
    }

    /**
     * A null list shows no options.
     */
    public void updateData(ArrayList<FeedbackOptionModel> data) {
        mData = data;
        notifyDataSetChanged();
        if (mListener != null) mListener.onFeedbackOptionChanged();
    }

    /**
     * The ticked options' feedback ids joined by commas, or "" when none is ticked.
     */
    public String getFeedbackOptions() {
        StringBuilder ids = new StringBuilder();
        if (mData != null) {
            for (FeedbackOptionModel model : mData) {
                // A comma goes before every id except the first. For example, options 3, 5 and 7
                // with 3 and 7 ticked give "3,7".
                if (model.checked) ids.append(ids.length() > 0 ? "," : "").append(model.option.getFeedbackId());
            }
        }
        return ids.toString();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feedback_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FeedbackOptionModel model = mData.get(position);
        // The old listener is removed first; otherwise setChecked on a recycled holder would write
        // this row's state into the previous row's model and fire the listener.
        holder.cbOption.setOnCheckedChangeListener(null);
        holder.cbOption.setText(model.option.getName());
        holder.cbOption.setChecked(model.checked);
        holder.cbOption.setOnCheckedChangeListener((button, isChecked) -> {
            // The tick is stored on the model, so it survives scrolling and rebinding.
            model.checked = isChecked;
            if (mListener != null) mListener.onFeedbackOptionChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox cbOption;

        ViewHolder(View itemView) {
            super(itemView);
            cbOption = itemView.findViewById(R.id.cb_feedback_option);
        }
    }

    public interface FeedbackOptionListener {
        void onFeedbackOptionChanged();
    }

    public static class FeedbackOptionModel {
        final FeedbackOptionObject option;
        /**
         * Starts false, so every option from new data is unticked.
         */
        boolean checked;

        FeedbackOptionModel(FeedbackOptionObject option) {
            this.option = option;
        }

        public static FeedbackOptionModel converter(FeedbackOptionObject option) {
            return new FeedbackOptionModel(option);
        }
    }
}
