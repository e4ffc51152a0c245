/*
 * Shows a web page inside the app: onViewCreated reads the address from the intent's ARG_URL
 * extra, turns on JavaScript for the layout's WebView, keeps link navigation inside that same
 * WebView and then loads the address.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;

public class WebViewOnAppActivity extends BaseSingleActivity {

    /**
     * Intent extra key for the page address; getExtras() is read with no null check, so the
     * launching intent must carry extras.
     */
    public static final String ARG_URL = "ARG_URL";

    @Override
    protected int layout() {
        return R.layout.activity_webview_on_app_layout;
    }

    @Override
    protected String title() {
        return "";
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        WebView webView = (WebView) findViewById(R.id.mWebview);

        String url = getIntent().getExtras().getString(ARG_URL);
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        // Links the page follows are loaded in this same WebView rather than handed to another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                view.loadUrl(urlNewString);
                return false;
            }

        });
        webView.loadUrl(url);
    }
}
