/*
 * Backs an address search list: it turns typed text into autocomplete suggestions, shows them, and
 * reports the user's choice or favourite toggle through SearchAddressListener. getFilter() runs
 * performFiltering on a worker thread, where getAutocomplete makes a blocking VnMapApiService
 * request biased to preDictLocation. publishResults then swaps mResultList on the main thread and
 * redraws the list. Each holder shows one Place, a nested gate list when the place has gates, and
 * a favourite checkbox whose state comes from AddressRepository. The repository is injected in the
 * constructor, so MainApp's component must already exist.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.network.Service.vnmap.VnMapApiService;
import com.dorsatia.vntaxi.network.Service.vnmap.response.AutocompleteResponse;
import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.ui.adapter.gateAddress.GateAddressAdapter;

import io.reactivex.Single;

import java.util.ArrayList;

import javax.inject.Inject;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.SearchAddressViewHolder> implements Filterable {

    /**
     * Set by MainApp.component().inject(this) in the constructor. Each holder uses it to check
     * whether an address is already a favourite.
     */
    @Inject
    AddressRepository repository;
    SearchAddressListener mSearchAddressListener;
    /**
     * Read when a holder is created, to configure that holder's gate adapter, and again on every
     * fillData. A later change therefore reaches gate adapters only in holders created after it.
     */
    public boolean hideFavourite = false;
    private Context mContext;
    /**
     * Current suggestions. Null until the first result is published, and null again after an empty
     * search when not picking an address.
     */
    private ArrayList<AutocompleteResponse.Place> mResultList;
    private Single<JsonArray> autocompleteObservable;
    /**
     * Point the autocomplete search is biased around. It falls back to mNearly when cleared.
     */
    private LatLng preDictLocation;
    /**
     * Location passed to the constructor. It is the default for preDictLocation and the
     * coordinates of the fallback entry built on an empty search.
     */
    private LatLng mNearly;
    /**
     * When true, a search with no match still yields one entry built from the typed text.
     */
    private boolean fromPickAddress;

    private static final CharacterStyle STYLE_NORMAL = new StyleSpan(Typeface.NORMAL);

    public SearchAddressAdapter(Context context, LatLng nearly, boolean fromPickAddress) {
        mContext = context;
        mNearly = nearly;
        preDictLocation = nearly;
        this.fromPickAddress = fromPickAddress;
        MainApp.component().inject(this);
    }

    public void setHideFavourite(boolean hideFavourite) {
        this.hideFavourite = hideFavourite;
    }

    public void setSearchAddressListener(SearchAddressListener searchAddressListener) {
        this.mSearchAddressListener = searchAddressListener;
    }

    /**
     * Passing null restores the constructor's location rather than leaving the bias unset.
     */
    public void setPreDictLocation(LatLng latLng) {
        if (latLng != null) {
            preDictLocation = latLng;
        } else {
            preDictLocation = mNearly;
        }
    }

    /**
     * Returns null when there is no list, the list is empty, or position is past its end.
     */
    public AutocompleteResponse.Place getItem(int position) {
        if (mResultList != null && mResultList.size() > 0 && position < mResultList.size()) {
            return mResultList.get(position);
        }
        return null;
    }

    @Override
    public SearchAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pre_address, parent, false);
        return new SearchAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchAddressViewHolder holder, int position) {
        // If getItem returns null, fillData returns at once and leaves the row untouched.
        holder.fillData(getItem(position));

    }

    @Override
    public int getItemCount() {
        return mResultList == null ? 0 : mResultList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns the FilterResults as created, so nothing is fetched.
                if (constraint != null) {
                    // Query the autocomplete API for the entered constraint
                    ArrayList<AutocompleteResponse.Place> resultList = getAutocomplete(constraint);
                    // An empty list and a failed request, which returns null, are handled the same
                    // way.
                    if (resultList != null && resultList.size() > 0) {
                        // Results
                        filterResults.values = resultList;
                        filterResults.count = resultList.size();
                    } else {
                        // Example: typing " abc " with no match while picking an address gives one
                        // Place built from "abc", the hint_use_cur_location string and mNearly,
                        // with count 1.
                        if (fromPickAddress) {
                            resultList = new ArrayList<>();
                            resultList.add(AutocompleteResponse.createPlaceUserStand(constraint.toString().trim(), mContext.getResources().getString(R.string.hint_use_cur_location), mNearly));
                            filterResults.values = resultList;
                            filterResults.count = 1;
                        } else {
                            filterResults.values = null;
                            filterResults.count = 0;
                        }
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // mResultList is replaced here, on the main thread, and the adapter redraws from it.
                if (constraint != null) {
                    // With a null constraint the old list is kept, but the list is still redrawn.
                    mResultList = (ArrayList<AutocompleteResponse.Place>) filterResults.values;
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Only AutocompletePrediction values are turned into their full text. The Place
                // objects this filter produces fall through to the default Filter conversion.
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }
        };
    }

    /**
     * Blocks the filter's worker thread until the request completes. A response that is not OK
     * gives an empty list, and any exception gives null; performFiltering treats both as no
     * result.
     */
    private ArrayList<AutocompleteResponse.Place> getAutocomplete(CharSequence constraint) {
        try {
            VnMapApiService api = new VnMapApiService();
            return (ArrayList) api.autocomplete(preDictLocation, constraint.toString())
                    .map(autocompleteResponse -> autocompleteResponse.isOK()
                            ? autocompleteResponse.getPredictions()
                            : new ArrayList<>())
                    .blockingGet();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Changes whether an empty search yields the fallback entry. The value is read on the next
     * filtering pass.
     */
    public void setPickupFocused(boolean fromPickAddress) {
        this.fromPickAddress = fromPickAddress;
    }

    public interface SearchAddressListener {
        void onFavouriteClick(Address address);

        void onItemAddressClick(Address address);

        void onDeleteClick(Address address);
    }

    /**
     * One suggestion row. Its gate list and gate adapter are created once per holder and reused
     * each time the holder is rebound.
     */
    class SearchAddressViewHolder extends BaseViewHolder {
        @BindView(R.id.txt_primary_address)
        TextView txtPrimaryAddress;
        @BindView(R.id.txt_secondary_address)
        TextView txtSecondAddress;
        @BindView(R.id.gateRcv)
        RecyclerView gateRcv;
        /**
         * Place from the latest fillData. The gate callbacks read it at click time, so they use
         * the address of the row as currently bound.
         */
        private AutocompleteResponse.Place mData;

        GateAddressAdapter gateAdapter;

        public SearchAddressViewHolder(View itemView) {
            super(itemView);

            gateAdapter = new GateAddressAdapter(mContext);
            gateAdapter.setHideFavourite(hideFavourite);
            // A gate click becomes an Address labelled with the gate name, " - ", and the place
            // address, for example "North gate - 12 Le Loi".
            gateAdapter.setOnItemListener(new GateAddressAdapter.GateAddressListener() {
                @Override
                public void onClick(AutocompleteResponse.Gate gate, int pos) {
                    if (mSearchAddressListener != null)
                        mSearchAddressListener.onItemAddressClick(new Address(gate.getLocation(), gate.getName(), gate.getName() + " - " + mData.getAddress()));
                }

                @Override
                public void onFavourite(AutocompleteResponse.Gate gate, int pos, boolean isFavourive) {
                    if (mSearchAddressListener != null)
                        mSearchAddressListener.onFavouriteClick(new Address(gate.getLocation(), gate.getName(), gate.getName() + " - " + mData.getAddress()));
                }
            });
            gateRcv.setLayoutManager(new LinearLayoutManager(mContext));
            gateRcv.setAdapter(gateAdapter);
        }

        @Override
        public void onViewCreated() {

        }

        /**
         * Bind data to holder
         */
        void fillData(AutocompleteResponse.Place data) {
            if (data == null)
                return;

            // Looked up again on each bind rather than bound as a field.
            CheckBox btnFavourite = getRootView().findViewById(R.id.ck_favourite_address);
            mData = data;
            // A place with gates shows the gate list and hides its own favourite box. Otherwise
            // the box is hidden only for the id "-1".
            if (data.hasGate()) {
                gateAdapter.updateData(data.getGates());

                btnFavourite.setVisibility(View.INVISIBLE);
                gateRcv.setVisibility(View.VISIBLE);
            } else {
                btnFavourite.setVisibility((data.getId() != null && data.getId().equals("-1")) ? View.INVISIBLE : View.VISIBLE);
                gateRcv.setVisibility(View.GONE);
            }
            txtPrimaryAddress.setText(data.getPrimaryText());
            txtSecondAddress.setText(data.getSecondaryText());
            // Clears any listener left from an earlier bind of this recycled view before the
            // checked state is reset below.
            btnFavourite.setOnCheckedChangeListener(null);
            // A stored favourite shows checked and disabled, so it cannot be unchecked from this
            // row. If none is stored, the box shows unchecked and enabled. On error only the check
            // is cleared, and the enabled state stays as it was.
            repository.favouriteExist(data.getAddress()).doOnSuccess(address -> {
                if (address != null) {
                    btnFavourite.setChecked(true);
                    btnFavourite.setEnabled(false);
                } else {
                    btnFavourite.setChecked(false);
                    btnFavourite.setEnabled(true);
                }
            })
                    .doOnError(throwable -> {
                        btnFavourite.setChecked(false);
                    }).subscribe();
            btnFavourite.setOnCheckedChangeListener((buttonView, isChecked) -> {

                // A place that already has coordinates is reported at once. Otherwise its
                // coordinates are fetched by place id, and the listener is called only if that
                // request succeeds.
                if (isChecked) {
                    if (data.getLocation() != null) {
                        if (mSearchAddressListener != null) {
                            mSearchAddressListener.onFavouriteClick(
                                    new Address(
                                            data.getId(), data.getLocation(),
                                            data.getPrimaryText().toString(), data.getAddress()
                                    )
                            );
                        }
                    } else {
                        String id = data.getPlaceId();
                        VnMapApiService api = new VnMapApiService();
                        api.placeDetails(id)
                                .doOnSuccess(detailResponse -> {
                                    if (mSearchAddressListener != null) {
                                        mSearchAddressListener.onFavouriteClick(
                                                new Address(
                                                        data.getId(),
                                                        new LatLng(
                                                                detailResponse.getLocation().latitude,
                                                                detailResponse.getLocation().longitude
                                                        ),
                                                        data.getPrimaryText().toString(), data.getAddress()
                                                )
                                        );
                                    }
                                }).subscribe();
                    }
                } else {
                    // Unchecking reports a delete only when the place has a location.
                    if (data.hasLocation()) mSearchAddressListener.onDeleteClick(data.getAddressObject());
                }
            });


            // The id "-1" entry is reported with its address and primary text only. A place with
            // coordinates is reported directly. Otherwise the place details are fetched first, and
            // that Address gets the id, the coordinates and the address, but not the primary text.
            getRootView().setOnClickListener(view -> {
                if (data.getId() != null && data.getId().equals("-1")) {
                    mSearchAddressListener.onItemAddressClick(Address.of(data.getAddress(), data.getPrimaryText().toString()));
                    return;
                }
                if (data.hasLocation()) {
                    if (mSearchAddressListener != null) {
                        mSearchAddressListener.onItemAddressClick(data.getAddressObject());
                    }
                } else {
                    String id = data.getPlaceId();
                    VnMapApiService api = new VnMapApiService();
                    api.placeDetails(id)
                            .doOnSuccess(detailResponse -> {
                                if (mSearchAddressListener != null) {
                                    mSearchAddressListener.onItemAddressClick(new Address(data.getId(), new LatLng(detailResponse.getLocation().latitude, detailResponse.getLocation().longitude), data.getAddress()));
                                }
                            }).subscribe();
                }
            });

            // Runs last, so it overrides the visibility set earlier in this method. When
            // hideFavourite is set, the box is hidden for every row.
            if (hideFavourite) {
                btnFavourite.setVisibility(View.INVISIBLE);
            } else {
                btnFavourite.setVisibility((data.hasGate() || "-1".equals(data.getId())) ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

}
