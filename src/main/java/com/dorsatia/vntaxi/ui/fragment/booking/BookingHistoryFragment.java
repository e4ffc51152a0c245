/*
 * Shows the user's past trips in a paged list, requesting ten at a time from the history API.
 * onViewCreated builds an adapter over a shared list, fetches the first page and then attaches a
 * scroll listener that requests further pages. Each page that returns data is appended to that
 * list and advances the page counter. A successful empty page sets a flag that blocks every later
 * fetch. Tapping a row opens the details activity with that trip.
 */
package com.dorsatia.vntaxi.ui.fragment.booking;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseActivity;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.models.HistoryTrip;
import com.dorsatia.vntaxi.models.ItemBooking;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;
import com.dorsatia.vntaxi.network.Socket.TaxiSocketListener;
import com.dorsatia.vntaxi.ui.activity.HistoryTripDetailsActivity;
import com.dorsatia.vntaxi.ui.adapter.HistoryTripAdapter;
import com.dorsatia.vntaxi.utils.support_control.EndlessRecyclerOnScrollListener;
import com.dorsatia.vntaxi.utils.support_control.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BookingHistoryFragment extends BaseFragment implements TaxiSocketListener.BookingHistoryListener {

    @BindView(R.id.rc_trips)
    RecyclerView rc_trips;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    HistoryTripAdapter adapter;
    List<HistoryTrip> mData;
    /**
     * Set when the server reports success with no trips; from then on loadingData returns at once,
     * and nothing in this class resets it.
     */
    private boolean mEndless = false;

    @Override
    public int layout() {
        return R.layout.fragment_history;
    }

    /**
     * Read only for the first load; later page numbers come from the scroll listener's own
     * argument.
     */
    int mCurrentPage = 1;

    @Override
    public void initializePresenter() {

    }


    @Override
    public void onViewCreated() {
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rc_trips);
        onLoadingTrip();
    }

    private void onLoadingTrip() {
        mData = new ArrayList<>();
        adapter = new HistoryTripAdapter(getContext(), mData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rc_trips.setLayoutManager(linearLayoutManager);
        rc_trips.setAdapter(adapter);
        // The click position indexes mData directly, which is the same list the adapter displays,
        // so rows and the extra passed on line up.
        rc_trips.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, i) -> {
            Intent intent = new Intent(getActivity(), HistoryTripDetailsActivity.class);
            intent.putExtra("ITEM_HISTORY_TRIP", mData.get(i));
            intent.putExtra("FROM_SYS", 1);
            startActivity(intent);
        }));
        loadingData(mCurrentPage);
        // Added after the first request so scrolling asks for later pages through onLoadMore.
        rc_trips.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int from) {
                BookingHistoryFragment.this.loadingData(from);
            }
        });
    }

    public void loadingData(int from) {
        // Skips work when the fragment is detached, since getActivity and the views are then
        // unusable.
        if (!isAdded()) {
            return;
        }
        if (mEndless) {
            return;
        }
        // Captured before subscribing so the error handler can still reach it for the retry
        // prompt.
        BaseActivity activity = (BaseActivity) getActivity();
        progress_bar.setVisibility(View.VISIBLE);
        TotApiRepository.instance()
                .fetchHistory(String.valueOf(from), "10")
                .doOnNext(data -> {
                    if (!isAdded()) {
                        return;
                    }
                    // Error code 0 with a null or empty list marks the end of history: for
                    // example, page 4 returning [] sets mEndless and leaves mCurrentPage
                    // unchanged.
                    if (data.getError() == 0 && (data.getData() == null || data.getData().size() == 0)) {
                        mEndless = true;
                        return;
                    }
                    // A non-zero error with no list is dropped with no message and no retry.
                    if (data.getData() == null) {
                        return;
                    }
                    mData.addAll(data.getData());
                    adapter.updateData(mData);
                    mCurrentPage++;
                })
                .doOnError(e -> {
                    if (!isAdded()) {
                        return;
                    }
                    // The activity's API-error handler gets a callback that repeats the same page
                    // request.
                    activity.onApiError(d ->
                            loadingData(from));
                })
                .doFinally(() ->
                        progress_bar.setVisibility(View.GONE))
                .subscribe();

    }


    @Override
    public void onResult(ArrayList<ItemBooking> items) {

    }
}
