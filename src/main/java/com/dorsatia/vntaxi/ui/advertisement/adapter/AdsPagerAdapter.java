/*
 * Feeds the advertisement pager, turning each position of the item list into an AdsViewFragment
 * and giving each such page the adapter's current OnAdsListener. A null list counts as zero pages.
 * The listener is attached when a page is instantiated, so a listener set later reaches a page
 * only the next time the pager instantiates it.
 */
package com.dorsatia.vntaxi.ui.advertisement.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorsatia.vntaxi.ui.advertisement.AdsViewFragment;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;
import com.dorsatia.vntaxi.ui.advertisement.ui.OnAdsListener;

import java.util.List;

public class AdsPagerAdapter extends FragmentPagerAdapter {

    private final List<ItemAdvertisement> mFragments;
    OnAdsListener onAdsListener;

    public void setOnAdsListener(OnAdsListener onAdsListener) {
        this.onAdsListener = onAdsListener;

    }

    /**
     * The list is kept by reference, and its size is read again on each getCount call.
     */
    public AdsPagerAdapter(FragmentManager fm, List data) {
        super(fm);
        mFragments = data;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists for the position. Existing
        // and restored pages get the listener in instantiateItem.
        AdsViewFragment fragment = AdsViewFragment.newInstance(mFragments.get(position));
        fragment.setOnContinuesListener(onAdsListener);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Setting the listener here replaces whatever listener the fragment had, so each shown
        // page reports to this adapter's current listener.
        Object item = super.instantiateItem(container, position);
        if (item instanceof AdsViewFragment) {
            ((AdsViewFragment) item).setOnContinuesListener(onAdsListener);
        }
        return item;
    }
}
