/*
 * Feeds a list of taxi types into an AdapterView, picking one of two row layouts per item and
 * keeping one selected row. The selection lives in positionSelected, which setData,
 * setPositionSelected and row taps change. curViewSelect and prevViewSelected hold row roots, so a
 * tap can restyle the old and new rows directly instead of rebinding every row. getView inflates
 * or reuses a row, wraps it in a new ViewHolder and calls bind, which applies selection, name,
 * image and click handlers. Taps are reported through TaxiTypeListener.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.TaxiType;

import java.util.List;

public class TaxiTypeAdapter extends ArrayAdapter {
    List<TaxiType> taxiTypes;
    int resource;
    TaxiTypeListener taxiTypeListener;
    /**
     * Index of the selected row, or -1 for none; bind compares each row's position against it.
     */
    private int positionSelected = -1;
    /**
     * Root of the row currently shown as selected; bind drops it when that root is rebound to
     * another position, and taps use it to find the row to deselect.
     */
    View curViewSelect = null;
    View prevViewSelected = null;

    int layout_taxi = R.layout.item_taxi_type;
    int layout_auto = R.layout.item_auto_type;

    /**
     * super receives the same list, but getCount and getView read taxiTypes, which setData later
     * replaces.
     */
    public TaxiTypeAdapter(Context context, List taxiTypes) {
        super(context, R.layout.item_taxi_type, taxiTypes);
        this.taxiTypes = taxiTypes;
    }

    public void setTaxiTypeListener(TaxiTypeListener taxiTypeListener) {
        this.taxiTypeListener = taxiTypeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Items whose autoCalculate() is 1 get view type 1 and the auto layout; any other value
        // gets type 0 and the taxi layout.
        if (taxiTypes.get(position).autoCalculate() == 1)
            return 1;
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, the AdapterView only passes getView a recycled row of the same type, so
        // a reused view already has the layout getView would inflate.
        return 2;
    }

    public void setData(List list) {
        // An empty or null list clears the selection and both stored roots.
        if (list == null || list.size() == 0) {
            curViewSelect = null;
            prevViewSelected = null;

            positionSelected = -1;
        } else {
            // A list with any item not in the current one resets the selection to the first row. A
            // list made only of current items keeps positionSelected: going from [A, B, C] to [A,
            // B] keeps index 1, while a kept index of 2 would then match no row.
            if (this.taxiTypes == null || !this.taxiTypes.containsAll(list)) {
                positionSelected = 0;
            }
        }
        this.taxiTypes = list;

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int layoutRes = getItemViewType(position) == 0 ? layout_taxi : layout_auto;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutRes, parent, false);
        }

        final TaxiType taxiType = taxiTypes.get(position);
        // A fresh ViewHolder is built on every call, so its view lookups run again even for reused
        // rows.
        ViewHolder vh = new ViewHolder(view);
        vh.bind(position, taxiType);

        return view;
    }

    @Override
    public int getCount() {
        return taxiTypes != null ? taxiTypes.size() : 0;
    }

    public class ViewHolder {

        public TextView txtName;
        public ImageView ivPhoto;
        public ImageView ivInfo;

        private View root;

        public ViewHolder(View view) {
            txtName = (TextView) view.findViewById(R.id.tvName);
            ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
            ivInfo = (ImageView) view.findViewById(R.id.iv_info);
            root = view.findViewById(R.id.wrap_taxi_type);
            root.setClickable(true);
        }

        public void bind(int position, TaxiType taxiType) {
            // The selected row stores its root in curViewSelect, and its info icon is shown only
            // when the item's isShowUp is true.
            if (position == positionSelected) {
                curViewSelect = root;
                curViewSelect.setSelected(true);

                if (taxiType.isShowUp()) {
                    root.findViewById(R.id.iv_info).setVisibility(View.VISIBLE);
                }
            } else {
                // A recycled root that last showed the selected row no longer does, so the stored
                // reference is dropped.
                if (curViewSelect == root) {
                    curViewSelect = null;
                }
                root.setSelected(false);
                ivInfo.setVisibility(View.INVISIBLE);
            }

            // Tapping another row moves the selection there. Tapping the row whose root is already
            // curViewSelect opens its info instead, and only when isShowUp is true.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored and reported before the views are swapped, so the
                    // listener already sees the new selection.
                    positionSelected = position;
                    taxiTypeListener.onItemClick(position, taxiType);

                    prevViewSelected = curViewSelect;
                    curViewSelect = v;

                    if (prevViewSelected != curViewSelect) {
                        if (taxiType.isShowUp()) {
                            curViewSelect.findViewById(R.id.iv_info).setVisibility(View.VISIBLE);
                        }

                        if (prevViewSelected == null) {
                            // With no recorded previous root, the visible rows are rebound so
                            // only positionSelected shows as selected.
                            notifyDataSetChanged();
                        }

                        // Only the previous root is restyled here; other rows keep their look
                        // until their next bind.
                        if (prevViewSelected != null) {
                            prevViewSelected.findViewById(R.id.iv_info).setVisibility(View.INVISIBLE);
                            prevViewSelected.setSelected(false);
                        }

                        curViewSelect.setSelected(true);

                    } else {
                        if (taxiType.isShowUp()) {
                            taxiTypeListener.onInfoClick(position);
                        }
                    }
                }
            });

            txtName.setText(taxiType.getNameService());
            // The info icon reports through the listener only when one is set.
            ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (taxiTypeListener != null) {
                        taxiTypeListener.onInfoClick(position);
                    }
                }
            });

            // The image is loaded only for a non-empty URL. Otherwise any pending load is
            // cancelled and ivPhoto is cleared.
            if (!TextUtils.isEmpty(taxiType.getImage()))
                Picasso.get()
                        .load(taxiType.getImage())
                        .into(ivPhoto);
            else {
                Picasso.get().cancelRequest(ivPhoto);
                ivPhoto.setImageDrawable(null);
            }

        }
    }

    /**
     * Only stores the index; rows show it at their next bind, for example after
     * notifyDataSetChanged or setData.
     */
    public void setPositionSelected(int position) {
        this.positionSelected = position;
    }

    /**
     * onItemClick fires on each row tap. onInfoClick fires on the info icon, or on a repeat tap of
     * a selected row whose item isShowUp.
     */
    public interface TaxiTypeListener {
        void onItemClick(int position, TaxiType taxiType);

        void onInfoClick(int position);
    }
}
