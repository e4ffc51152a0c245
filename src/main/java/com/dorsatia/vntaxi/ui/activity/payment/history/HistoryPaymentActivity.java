/*
 * Shows a scrolling list of payment transactions that a HistoryPaymentPresenter pages in from the
 * server. The activity sets up the RecyclerView with a linear layout and an adapter, and passes
 * scroll-driven load requests to the presenter. It gets back the accumulated list and the
 * empty-state flag through the contract's View methods.
 */
package com.dorsatia.vntaxi.ui.activity.payment.history;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.TransPaymentResponse;
import com.dorsatia.vntaxi.ui.activity.payment.history.adapter.TransactionPaymentAdapter;
import com.dorsatia.vntaxi.utils.support_control.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

public class HistoryPaymentActivity extends BaseSingleActivity<HistoryPaymentPresenter> implements HistoryPaymentContract.View {
    @BindView(R.id.rcv_payment_transaction)
    RecyclerView rcvPaymentTransaction;
    @BindView(R.id.txt_message_empty)
    View txtMessageEmpty;

    TransactionPaymentAdapter mAdapter;
    private LinearLayoutManager linearManager;

    @Override
    protected String title() {
        return getString(R.string.title_activity_history_payment);
    }

    @Override
    protected int layout() {
        return R.layout.activity_history_payment_activity;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initTransAdapter();
    }

    private void initTransAdapter() {
        linearManager = new LinearLayoutManager(this);
        mAdapter = new TransactionPaymentAdapter(this);
        rcvPaymentTransaction.setLayoutManager(linearManager);
        rcvPaymentTransaction.setAdapter(mAdapter);
        // The scroll listener shares linearManager with the RecyclerView. Its page argument is
        // ignored because the presenter keeps its own page counter.
        rcvPaymentTransaction.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearManager) {
            @Override
            public void onLoadMore(int current_page) {
                mPresenter.loadMore();
            }
        });
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        // The presenter is given this activity as its Context.
        mPresenter = new HistoryPaymentPresenter(this);
    }

    @Override
    public void updateTransList(ArrayList<TransPaymentResponse.Data> resultList) {
        // Receives the presenter's whole accumulated list each time, not only the newest page.
        mAdapter.updateData(resultList);
    }


    @Override
    public void setEmptyTransVisibility(boolean visibility) {
        // INVISIBLE rather than GONE keeps the empty message's layout space when it is hidden.
        txtMessageEmpty.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }


}
