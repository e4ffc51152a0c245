/*
 * Shows the terms and conditions. On view creation it requests them from the API and, when the
 * response has data, loads the first item's value as HTML into the WebView. Failed or empty
 * responses leave the WebView blank, and no loading indicator is shown meanwhile.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiServiceCallback;
import com.dorsatia.vntaxi.network.Service.response.TermConditionResponse;

public class TermAndCondition extends BaseSingleActivity {

    @BindView(R.id.wv_content)
    WebView wv_content;

    private MainApp mainApp =MainApp.get();

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    public int layout() {
        return R.layout.activity_terms_condition;
    }

    @Override
    protected String title() {
        return getString(R.string.terms_and_conditions);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // The request starts once the views are bound, because the callback writes into
        // wv_content.
        setUpContent();

    }

    private void setUpContent(){
        TaxiApiService.termAndCondition(new TaxiServiceCallback.TermConditionCallback() {
            @Override
            public void onSuccess(TermConditionResponse resp) {
                // A null or empty data list is skipped, so the WebView stays blank.
                if(resp.getData() != null && resp.getData().size() != 0){
                    String one = resp.getData().get(0).value;
                    // JavaScript is not enabled here, and a WebView has it off by default, so
                    // scripts in this HTML do not run.
                    wv_content.loadDataWithBaseURL(null, one, "text/html", "utf-8",null);
                }
            }

            @Override
            public void onFailed() {

            }
        });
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
}
