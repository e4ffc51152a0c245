/*
 * Shows Places autocomplete predictions for typed text. Text goes in through getFilter(). The
 * filter's background step calls getAutocomplete, which blocks on a Places query limited by
 * mBounds and mPlaceFilter. The result step then swaps the list on the main thread. If the
 * GoogleApiClient is not connected when filtering runs, the lookup yields no predictions.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.dorsatia.vntaxi.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Lists Places autocomplete predictions. The filter looks them up on its worker thread, and
 * publishResults stores them in mResultList and asks the list to redraw.
 */
public class AddressFinderAdapter extends RecyclerView.Adapter<AddressFinderAdapter.AddressHolder> implements Filterable {

    Context mContext;
    /**
     * Row layout. It must contain a tv_address view, which AddressHolder looks up.
     */
    int layout;
    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;
    /**
     * publishResults replaces this list whole and nothing changes it in place. A failed lookup
     * sets it back to null.
     */
    ArrayList<AutocompletePrediction> mResultList;

    public AddressFinderAdapter(Context mContext, GoogleApiClient mGoogleApiClient,
                                LatLngBounds mBounds, AutocompleteFilter mPlaceFilter, int layout) {
        this.mContext = mContext;
        this.layout = layout;
        this.mGoogleApiClient = mGoogleApiClient;
        this.mBounds = mBounds;
        this.mPlaceFilter = mPlaceFilter;
    }

    @NonNull
    @Override
    public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(layout,
                parent, false);
        AddressHolder addressHolder = new AddressHolder(mView);
        return addressHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
        // Each row shows the prediction's full address text. mResultList stays null until the
        // first lookup returns a list.
        if (mResultList != null)
            holder.setAddress(mResultList.get(position).getFullText(null).toString());
    }

    @Override
    public int getItemCount() {
        return mResultList != null ? mResultList.size() : 0;
    }

    public class AddressHolder extends RecyclerView.ViewHolder {

        TextView address;

        public AddressHolder(View itemView) {
            super(itemView);
            // Looked up once per created row, so binding only sets text.
            address = itemView.findViewById(R.id.tv_address);
        }

        public void setAddress(String id) {
            address.setText(id);
        }
    }

    /**
     * Blocks for up to 60 seconds on the query, so call it only off the main thread, as
     * performFiltering does. Returns null when the client is disconnected or the status is not a
     * success.
     */
    public ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        if (mGoogleApiClient.isConnected()) {
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi
                            .getAutocompletePredictions(mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter);
            AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                // The buffer is released here because freezeAndClose, which would otherwise close
                // it, does not run on this path.
                autocompletePredictions.release();
                return null;
            }
            // Copies each prediction as a frozen object into an ArrayList and closes the buffer,
            // so the returned items outlive it.
            return DataBufferUtils.freezeAndClose(autocompletePredictions);
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null) {
                    ArrayList<AutocompletePrediction> list = getAutocomplete(constraint);
                    if (list != null) {
                        results.values = list;
                        results.count = list.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is replaced and a refresh requested whenever a lookup ran.
                if (constraint != null && results != null) {
                    // After a failed lookup, values is null, so the old predictions are cleared. A
                    // null constraint skips this block and keeps them.
                    mResultList = (ArrayList<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The default returns the value's toString(), or an empty string for null.
                return super.convertResultToString(resultValue);
            }
        };
        return filter;
    }
}
