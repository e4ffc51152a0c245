/*
 * Shows the available taxi types as rows with an image and a name, and keeps one row highlighted
 * as selected. The adapter holds the selected position and the currently highlighted view. Each
 * holder reads both while binding and updates both on a click, so the highlight moves between rows
 * without rebinding the list.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.TaxiType;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

public class RequestTypeAdapter extends BaseAdapter<TaxiType, RequestTypeAdapter.RequestTypeAdapterVH, RequestTypeAdapter.RequestTypeCallback> {
    /**
     * Index of the highlighted row. It starts at 0, so the first item shows as selected before any
     * click.
     */
    int mPosSelected = 0;
    /**
     * Row view currently shown as selected, recorded so that a click can unselect it directly.
     */
    View mViewSelected;

    public RequestTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RequestTypeAdapterVH onCreateViewHolder(View view, int viewType) {
        return new RequestTypeAdapterVH(mContext, view);
    }

    @Override
    public void onBindViewHolder(RequestTypeAdapterVH holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int layout(int viewType) {
        return R.layout.item_request_selector;
    }

    public class RequestTypeAdapterVH extends com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder<TaxiType, ItemClickCallback> {
        @BindView(R.id.txt_price_type)
        TextView _txtPriceType;
        @BindView(R.id.txt_name_type)
        TextView _txtNameType;
        @BindView(R.id.iv_image_type)
        ImageView _ivImageType;
        @BindView(R.id.wrap_content)
        View wrapContent;

        public RequestTypeAdapterVH(Context context, View view) {
            super(context, view);

        }

        @Override
        public void bind(ItemClickCallback itemClickCallback, TaxiType taxiType, int position) {
            super.bind(itemClickCallback, taxiType, position);


            // Selection is recomputed on every bind because row views are recycled. Without the
            // else branch, a recycled view could keep an old highlight.
            if (position == mPosSelected) {
                setSelection(true);
                mViewSelected = wrapContent;
            } else {
                setSelection(false);
            }

            Picasso.get().load(taxiType.getImage()).into(_ivImageType);
            _txtNameType.setText(taxiType.getNameService());
            wrapContent.setClickable(true);
            wrapContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Move the selection highlight to the clicked item
                    if (position != mPosSelected) {
                        // The listener uses the position passed to this bind, and clicking the row
                        // that is already selected does nothing.
                        mPosSelected = position;
                        // Only the old and new views change state. No notify call is made, so
                        // other rows are left as they are.
                        mViewSelected.setSelected(false);
                        mViewSelected = wrapContent;
                        wrapContent.setSelected(true);

                    }
                }
            });
        }

        public void setSelection(boolean isSelection) {
            wrapContent.setSelected(isSelection);
        }
    }

    /**
     * Adds an onSelected hook for a chosen taxi type on top of the item click callback.
     */
    public interface RequestTypeCallback extends ItemClickCallback<TaxiType> {
        void onSelected(TaxiType taxiType);
    }
}
