/*
 * Shows the electronic-contract terms: the presenter fetches the terms and calls updateViewData,
 * which renders the HTML string into the bound text view.
 */
package com.dorsatia.vntaxi.ui.activity.termcontract;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;

public class TermOfContractActivity extends BaseSingleActivity<TermOfContractPresenter> implements TermOfContractContract.View {

    @BindView(R.id.term_of_contract_txt)
    TextView termOfContractTxt;

    @Override
    protected String title() {
        return getString(R.string.term_of_e_contract);
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = new TermOfContractPresenter(this);
    }

    @Override
    public void updateViewData(String viewData) {
        // FROM_HTML_MODE_COMPACT exists only from API 24 (Android N), so older devices use the
        // single-argument fromHtml, which is deprecated on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            termOfContractTxt.setText(Html.fromHtml(viewData, Html.FROM_HTML_MODE_COMPACT));
        } else {
            termOfContractTxt.setText(Html.fromHtml(viewData));
        }
    }

    @Override
    protected int layout() {
        return R.layout.term_of_contract;
    }
}
