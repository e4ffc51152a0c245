/*
 * Fetches support texts from the API and shows them in three tabs. onViewCreated opens a
 * non-cancelable waiting dialog and starts the request. Both callbacks dismiss the dialog. When
 * data is present, the introduction, contact and FAQ strings are stored in fields and the pager is
 * built with one SupportFragment per string, then linked to the tab layout. If the request fails
 * or returns an empty list, no adapter is set, so the pager stays empty.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.models.ResponseData;
import com.dorsatia.vntaxi.models.Support;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiServiceCallback;
import com.dorsatia.vntaxi.ui.adapter.PagerAdapter;
import com.dorsatia.vntaxi.ui.custom.WaitingDialog;
import com.dorsatia.vntaxi.ui.fragment.SupportFragment;

public class SupportActivity extends BaseSingleActivity {

    private static final String TAG = "SupportActivity";
    /**
     * These are set by getData from the first data item and must be filled before initViewPage,
     * which builds the fragments from them.
     */
    String faq, intro, contact;

    /**
     * Both API callbacks dismiss this dialog, so setUpProgressBar has to run before getData.
     */
    ProgressDialog pr;

    private void setUpProgressBar() {
        pr = WaitingDialog.buid(this);
        // Being non-cancelable, the dialog cannot be closed by the user; only an API callback
        // closes it.
        pr.setCancelable(false);
        pr.show();
    }

    private void initViewPage() {

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order introduction, contact, FAQ, which follows these calls and not
        // the field declaration order.
        adapter.addFragment(SupportFragment.createInstance(intro), getString(R.string.introduce));
        adapter.addFragment(SupportFragment.createInstance(contact), getString(R.string.contact));
        adapter.addFragment(SupportFragment.createInstance(faq), getString(R.string.faqs));
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager builds the tabs from the pager's adapter and keeps tab selection and
        // page swipes in sync.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    protected int layout() {
        return R.layout.activity_support;
    }

    @Override
    protected String title() {
        return getString(R.string.support);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        setUpProgressBar();
        getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getData() {

        TaxiApiService.getSupport(new TaxiServiceCallback.GetSupportCallback() {
            @Override
            public void onSuccess(ResponseData<Support> supportResponseData) {
                pr.dismiss();
                // A null or empty list only closes the dialog; no tabs are built.
                if (supportResponseData.getData() != null && supportResponseData.getData().size() != 0) {
                    faq = supportResponseData.getData().get(0).getFAQ();
                    contact = supportResponseData.getData().get(0).getContact();
                    intro = supportResponseData.getData().get(0).getIntrodution();
                    initViewPage();
                }
            }

            @Override
            public void onFailed() {
                // Failure only closes the dialog and shows nothing else.
                pr.dismiss();
            }
        });
    }
}
