/*
 * Holds the advertisement list and pager adapter for the dialog. initialize must run first: it
 * reads the list from the bundle, builds the adapter on the view's child fragment manager and
 * wires each page's continue tap to the view's getToNext. setAdapter and onItemViewed use the
 * fields set there, so they depend on initialize having run.
 */
package com.dorsatia.vntaxi.ui.advertisement.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.ui.advertisement.Constants;
import com.dorsatia.vntaxi.ui.advertisement.adapter.AdsPagerAdapter;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

import java.util.ArrayList;

public class AdsPresenter extends BasePresenter<AdsContract.View> implements AdsContract.Presenter {


    ArrayList<ItemAdvertisement> mData;
    AdsPagerAdapter mPagerAdapter;

    public AdsPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle bundle) {
        mData = bundle.getParcelableArrayList(Constants.ARG_ADS_DATA);
        // The view must be a Fragment, because its child fragment manager hosts the page
        // fragments; any other view type fails this cast.
        FragmentManager fragmentManager = ((Fragment)getView()).getChildFragmentManager();
        mPagerAdapter = new AdsPagerAdapter(fragmentManager,mData);
        mPagerAdapter.setOnAdsListener(new OnAdsListener() {
            @Override
            public void onViewed() {

            }

            @Override
            public void onContinues() {
                getView().getToNext();
            }
        });
        getView().showButtonClose(true);
    }


    @Override
    public void setAdapter() {
        getView().setAdapter(mPagerAdapter);
    }

    @Override
    public void onItemViewed(int currentItem) {
        // currentItem must be a valid index into mData, as the pager's current position is.
        ItemAdvertisement item = mData.get(currentItem);
        getView().setAdsItemViewed(item);
    }
}
