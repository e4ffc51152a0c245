/*
 * Shows a bank's card-linking web form in a WebView and turns the form's app-scheme callback into
 * an activity result. Once the view is created, the WebView gets JavaScript and a client that
 * intercepts each navigation. A URL whose scheme is AppConstant.AppScheme and whose authority is
 * "tokenBankCard" is parsed, and its values go to the presenter. Any other URL is loaded in the
 * same WebView. The presenter supplies the form URL through loadUrl and closes the screen through
 * onLinkingSuccess or onLinkingFailed.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.bank.formlinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.utils.preference.AppConstant;

public class BankLinkingActivity extends BaseSingleActivity<BankLinkingPresenter> implements BankLinkingContract.View {
    @BindView(R.id.webview_linking_form)
    WebView wwLinkingForm;


    @Override
    protected void onCreateView() {
        super.onCreateView();
        setupWebViewConfig();
    }

    private void setupWebViewConfig() {
        wwLinkingForm.getSettings().setJavaScriptEnabled(true);
        wwLinkingForm.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from handling the navigation itself, so any URL
                // that is not the callback is loaded here explicitly and stays inside this screen.
                if(!handleSuccessLinked(url)){
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // title() returns an empty string, so the toolbar shows the loaded page's own
                // title once each page finishes.
                getToolbar().setTitle(view.getTitle());
            }
        });
    }

    // Handles the app-scheme callback sent when the bank card tokenization form finishes
    private boolean handleSuccessLinked(String urlCallback) {
        Uri uri = Uri.parse(urlCallback);
        String scheme = uri.getScheme();
        String domain = uri.getAuthority();
        if(scheme.equals(AppConstant.AppScheme) && domain.equals("tokenBankCard")){
            // For a callback carrying status=1&card_id=42, the presenter receives status 1 and
            // "42" as platformRequestId. A missing or non-numeric status makes Integer.parseInt
            // throw. The other parameters may be null when absent.
            int status = Integer.parseInt(uri.getQueryParameter("status"));
            String message = uri.getQueryParameter("message");
            String platformRequestId = uri.getQueryParameter("card_id");
            String amount = uri.getQueryParameter("amount");
            String tokenId = uri.getQueryParameter("token_id");
            mPresenter.handleTokenResult(status,platformRequestId,tokenId,amount,message);
            return true;
        }
        return false;
    }

    @Override
    protected String title() {
        return "";
    }

    @Override
    protected void initializePresenter(Bundle bundle) {
        this.mPresenter = new BankLinkingPresenter(this);
    }


    @Override
    public void loadUrl(String url) {
        wwLinkingForm.loadUrl(url);
        // This reads the title of the page shown before the new load completes; onPageFinished
        // replaces it afterwards.
        getToolbar().setTitle(wwLinkingForm.getTitle());
    }

    @Override
    public void onLinkingSuccess(String cardId) {
        Intent intent = new Intent();
        // FormLinkingActivity returns the card id under the same "CARD_ID" key.
        intent.putExtra("CARD_ID",cardId);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onLinkingFailed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected int layout() {
        return R.layout.activity_bank_linking_layout;
    }
}
