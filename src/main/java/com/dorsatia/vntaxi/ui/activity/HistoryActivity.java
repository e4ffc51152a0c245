/*
 * Shows ride history as swipeable pages under a tab bar. After the base class binds the views in
 * onViewCreated, a HistoryPagerAdapter is attached to the pager and the tabs are linked to it. The
 * toolbar home button closes the screen.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.ui.adapter.HistoryPagerAdapter;

public class HistoryActivity extends BaseSingleActivity {
    public static final String TAG = "HistoryActivity";

    @BindView(R.id.tabLayout)
    TabLayout mTabs;

    @BindView(R.id.pager)
    ViewPager mViewPager;

    private HistoryPagerAdapter mAdapter;


    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    protected int layout() {
        return R.layout.activity_history;
    }

    private void setupPagerView() {
        // The adapter must be set before setupWithViewPager, because the tab layout builds its
        // tabs from the adapter's pages.
        mAdapter = new HistoryPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        setupPagerView();
    }

    @Override
    protected String title() {
        return getString(R.string.history);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow closes this screen. Every other item goes to the base class.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
