/*
 * Lists inbox messages. onViewCreated puts an empty adapter on the RecyclerView and wires item
 * clicks to open MessageInboxDetailsActivity with the message id. It then requests page 1 from
 * TaxiApiService. A successful callback swaps the returned list into mData and the adapter, and
 * toggles the empty-state container.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.models.MessageInbox;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiServiceCallback;
import com.dorsatia.vntaxi.ui.adapter.MessageInboxAdapter;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InboxActivity extends BaseSingleActivity {
    public static final String TAG = "InboxActivity";


    @BindView(R.id.rc_messages)
    RecyclerView rc_messages;

    MessageInboxAdapter adapter;

    /**
     * Replaced by the list each successful response returns rather than appended to, so only the
     * most recent page is held.
     */
    List<MessageInbox> mData;

    private View emptyLayout;



    @Override
    protected int layout() {
        return R.layout.activity_inbox;
    }

    @Override
    protected String title() {
        return getString(R.string.title_activity_inbox);
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        onLoadMessageInbox();
    }

    /**
     * Looks the container up by id on every call; true shows it and false hides it.
     */
    public void showEmptyView(boolean isVisibility)
    {
        ((ViewGroup)findViewById(R.id.emptyContainerLL)).setVisibility(isVisibility?View.VISIBLE:View.GONE);
    }

    private void onLoadMessageInbox() {

        mData = new ArrayList<>();
        adapter = new MessageInboxAdapter(this, mData);

        rc_messages.setLayoutManager(new LinearLayoutManager(this));
        rc_messages.setAdapter(adapter);
        adapter.setOnItemInboxClickListener(item -> {
            Intent intent = new Intent(this, MessageInboxDetailsActivity.class);
            intent.putExtra("ITEM_MESSAGE_INBOX", item.getId());
            startActivity(intent);
        });
        onLoadInbox(1);

    }

    /**
     * The page number is captured so the retry passed to onApiError requests the same page. On
     * failure, the loading indicator is hidden before the error is reported.
     */
    private void onLoadInbox(final int pager) {
        showLoading();
        TaxiApiService.getMessageInbox(pager, new TaxiServiceCallback.ResponseInboxMessageCallback() {
            @Override
            public void onSuccess(List<MessageInbox> data) {
                mData = data;
                adapter.setData(mData);
                showEmptyView(Utils.arrayEmpty(mData));
                hideLoading();
            }

            @Override
            public void onFailed() {
                hideLoading();
                onApiError(dialog -> {
                    onLoadInbox(pager);
                });

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
