/*
 * Shows a paged list of past trips and opens a detail screen when a row is tapped. onViewCreated
 * attaches a snap helper, then onLoadingTrip builds the shared mData list and its adapter, adds
 * click and endless-scroll listeners, and requests the first page. loadingData appends each page's
 * rows to mData, which backs both the adapter and the click handler, and hides the progress bar
 * when the request ends. Once the server answers with no error and no rows, mEndless blocks every
 * later request.
 */
package com.dorsatia.vntaxi.ui.fragment.history;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseActivity;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.models.HistoryTrip;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.ui.activity.HistoryTripDetailsActivity;
import com.dorsatia.vntaxi.ui.adapter.HistoryTripAdapter;
import com.dorsatia.vntaxi.utils.support_control.EndlessRecyclerOnScrollListener;
import com.dorsatia.vntaxi.utils.support_control.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.rc_trips)
    RecyclerView rc_trips;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Set when a page comes back with error 0 and no rows. After that loadingData returns at once,
     * so no more requests are sent while this fragment instance lives.
     */
    private boolean mEndless = false;

    HistoryTripAdapter adapter;

    /**
     * The same list instance is given to the adapter and read by the click handler, so a
     * RecyclerView position indexes straight into it.
     */
    List<HistoryTrip> mData;

    /**
     * Only the first request reads this value. Later pages use the page number that the scroll
     * listener passes to onLoadMore.
     */
    int mCurrentPage = 1;

    @Override
    public void onViewCreated() {
        SnapHelper snapHelper= new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rc_trips);
        onLoadingTrip();
    }

    private void onLoadingTrip(){
        mData = new ArrayList<>();
        adapter = new HistoryTripAdapter(getContext(), mData);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rc_trips.setLayoutManager(manager);
        rc_trips.setAdapter(adapter);
        rc_trips.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), (view, position) -> {
                    Intent intent = new Intent(getActivity(), HistoryTripDetailsActivity.class);
                    // The tapped row is looked up by adapter position in mData, so the adapter
                    // must show mData in the same order.
                    intent.putExtra("ITEM_HISTORY_TRIP", mData.get(position));
                    intent.putExtra("FROM_SYS", 0);
                    startActivity(intent);
                })
        );
        // The first page is requested before the scroll listener is added.
        loadingData(mCurrentPage);
        rc_trips.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                loadingData(current_page);
            }
        });
    }

    public void loadingData( int page){
        if (!mEndless) {
            // Returns when the fragment is not attached, because the activity cast and the view
            // updates below need a host.
            if(!isAdded()) {
                return;
            }
            BaseActivity activity = (BaseActivity) getActivity();
            progress_bar.setVisibility(View.VISIBLE);
            new TaxiApiService().getHistory(page)
                    .doOnNext(trip -> {
                        if(!isAdded()) {
                            return;
                        }
                        // Example: a response with error 0 and an empty or null list sets
                        // mEndless, adds nothing and leaves mCurrentPage as it was.
                        if(trip.getError()==0 && (trip.getData()==null||trip.getData().size()==0)){
                            mEndless = true;
                            return;
                        }
                        // A non-zero error with null data is skipped without marking the end, so
                        // scrolling can still request again.
                        if(trip.getData()==null) {
                            return;
                        }
                        mData.addAll(trip.getData());
                        adapter.updateData(mData);
                        mCurrentPage++;
                    }).doOnError(error -> {
                        if(!isAdded()) {
                            return;
                        }
                        // The activity shows its error handling, and the dialog callback retries
                        // the same page number.
                        activity.onApiError(dialog -> {
                            loadingData(page);
                        });
                    }).doFinally(()->{
                        // doFinally runs after both success and error, so the progress bar is
                        // hidden either way.
                        progress_bar.setVisibility(View.GONE);
                    }).subscribe();
        }
    }

    @Override
    public int layout() {
        return R.layout.fragment_history;
    }

    @Override
    public void initializePresenter() {

    }
}
