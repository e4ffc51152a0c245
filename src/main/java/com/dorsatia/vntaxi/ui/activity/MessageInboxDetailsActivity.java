/*
 * Shows a single inbox message. It reads the message id from the launching intent and fetches that
 * message from the API. On success it puts the title in the toolbar, renders the HTML body in a
 * WebView and stores the parsed id through MessageInboxTable. The loading indicator stays up from
 * the request until either callback runs.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.databaseHelper.MessageInboxTable;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiServiceCallback;
import com.dorsatia.vntaxi.network.Service.response.MessageDetailResponse;

public class MessageInboxDetailsActivity extends BaseSingleActivity {
    /**
     * Intent extra key for the message id, passed as a string. The key's text differs from the
     * constant's name, so callers must use the constant rather than retyping the key.
     */
    public static final String ITEM_MESSAGE_ID_INBOX = "ITEM_MESSAGE_INBOX";

    @BindView(R.id.wv_content)
    WebView wv_content;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        onLoadContent();
    }

    private void onLoadContent() {
        // getStringExtra returns null when the extra is absent, and that value goes to the API
        // unchanged.
        String mID = getIntent().getStringExtra(ITEM_MESSAGE_ID_INBOX);
        showLoading();
        TaxiApiService.getDetailMessages(mID, new TaxiServiceCallback.MessageDetailCallback() {
            @Override
            public void onSuccess(MessageDetailResponse.MessageDetailData resp) {

                setTitleToolbar(resp.getTitle());
                // JavaScript is switched on before loading, so scripts in the returned HTML can
                // run in this WebView.
                wv_content.getSettings().setJavaScriptEnabled(true);

                // The body is given as an in-memory UTF-8 HTML string with no base URL, so
                // relative links inside it have nothing to resolve against.
                wv_content.loadDataWithBaseURL(null, resp.getContent(), "text/html", "utf-8", null);
                // Mark the message as read
                MessageInboxTable.getInstance(MessageInboxDetailsActivity.this).insertMessage(Integer.parseInt(resp.getId()));
                // The loader is hidden only after the title, the content and the table insert are
                // all done.
                hideLoading();
            }

            @Override
            public void onFailed() {
                // On failure only the loader is hidden, so the WebView stays empty and the toolbar
                // keeps the title() text.
                hideLoading();
            }
        });
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    protected int layout() {
        return R.layout.activity_message_inbox_details;
    }

    @Override
    protected String title() {
        return getString(R.string.title_activity_message_box_details);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button closes this screen directly.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
