/*
 * Adapts feedback types into a grid where mSelected marks the one highlighted type. updateData
 * picks the first type and reports it through the callback. A click on a row moves the selection,
 * redraws every row and reports the clicked type. Each row's colours come only from comparing its
 * item with mSelected at bind time.
 */
package com.dorsatia.vntaxi.ui.activity.feeback.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.feedback.FeedbackOptionObject;
import com.dorsatia.vntaxi.models.feedback.FeedbackTypeObject;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

import java.util.ArrayList;

/**
 * Grid of feedback types with one selected. New data selects its first type and reports it, so
 * the screen always has a selected type.
 */
public class FeedbackTypeAdapter extends BaseAdapter<FeedbackTypeAdapter.FeedbackTypeModel,
        FeedbackTypeAdapter.ViewHolder, FeedbackTypeAdapter.FeedbackTypeListener> {
    private FeedbackTypeModel mSelected;

    public FeedbackTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void updateData(ArrayList<FeedbackTypeModel> data) {
        // The selection is set before the data is handed on, so rows bound after the refresh see
        // it. For example, data [A, B] selects A and reports onClick(A, 0). An empty list clears
        // the selection and reports nothing.
        mSelected = data.isEmpty() ? null : data.get(0);
        super.updateData(data);
        if (mSelected != null && mCallback != null) {
            mCallback.onClick(mSelected, 0);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public int layout(int viewType) {
        return R.layout.item_feedback_type;
    }

    class ViewHolder extends BaseViewHolder<FeedbackTypeModel, FeedbackTypeListener> {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(FeedbackTypeAdapter.this.mContext, itemView);
            tvName = itemView.findViewById(R.id.tv_feedback_type);
        }

        @Override
        public void bind(FeedbackTypeListener callback, FeedbackTypeModel item, int position) {
            boolean selected = item.equals(mSelected);
            tvName.setText(item.getName());
            // The selected row gets the primary background with white text, and the others get the
            // default background with the primary text colour.
            tvName.setBackgroundResource(selected ? R.color.primary : R.color.bg_default);
            tvName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.primary_text));
            itemView.setOnClickListener(v -> {
                // The whole list is redrawn so that the previously selected row loses its
                // highlight. The callback gets the position the row was bound at.
                mSelected = item;
                notifyDataSetChanged();
                if (callback != null) callback.onClick(item, position);
            });
        }
    }

    public interface FeedbackTypeListener extends ItemClickCallback<FeedbackTypeModel> {
    }

    public static class FeedbackTypeModel extends FeedbackTypeObject {
        FeedbackTypeModel(String id, String name, ArrayList<FeedbackOptionObject> data) {
            super(id, name, data);
        }

        public static FeedbackTypeModel fromFeedbackType(FeedbackTypeObject type) {
            // Copies the id, name and option list of a plain type into the adapter's model type.
            return new FeedbackTypeModel(type.getFeedbackTypeId(), type.getName(), type.getData());
        }
    }
}
