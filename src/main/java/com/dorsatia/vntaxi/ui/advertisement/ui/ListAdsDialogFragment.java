/*
 * Dialog that pages through a list of advertisements with dot indicators and a close button.
 * onCreateView finds the pager and tabs, then creates the presenter, gives it this view and the
 * arguments, and has it install the adapter. Each page's continue tap reaches getToNext, which
 * reports the current item as viewed to OnAdsViewedListener and then either moves to the next page
 * or dismisses the dialog after the last one.
 */
package com.dorsatia.vntaxi.ui.advertisement.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.ui.advertisement.Constants;
import com.dorsatia.vntaxi.ui.advertisement.adapter.AdsPagerAdapter;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

import java.util.ArrayList;
import java.util.List;

public class ListAdsDialogFragment extends BaseDialogFragment implements AdsContract.View {
    ViewPager mViewPager;
    @BindView(R.id.btn_close) ImageButton btnClose;

    @Override
    public int layout() {
        return R.layout.layout_list_adversetiment;
    }

    @Override
    public void onCreateView() {
       mViewPager = mView.findViewById(R.id.mViewPager);
        TabLayout tabDots = mView.findViewById(R.id.tabDots);
        mView.findViewById(R.id.btn_close).setOnClickListener(v -> dismissAllowingStateLoss());
        // Passing true makes the dots follow adapter changes, so they fill in once the presenter
        // sets the adapter below.
        tabDots.setupWithViewPager(mViewPager, true);
        mView.setClickable(true);
        // Order matters here: setView must come before initialize, which reads the view's child
        // fragment manager, and initialize must come before setAdapter, which passes on the
        // adapter built there.
        mPresenter = new AdsPresenter(getContext());
        mPresenter.setView(this);
        mPresenter.initialize(getArguments());
        mPresenter.setAdapter();

    }

    @Override
    public void onViewCreated() {
    }


    @Override
    public String tag() {
        return "AdsDialogFragment";
    }

    public static ListAdsDialogFragment newInstance(List<ItemAdvertisement> advertisementList) {
        Bundle bundle = new Bundle();
        // The cast needs an ArrayList of items; any other List type throws ClassCastException.
        bundle.putParcelableArrayList(Constants.ARG_ADS_DATA, (ArrayList<? extends Parcelable>) advertisementList);
        ListAdsDialogFragment dialog = new ListAdsDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    AdsPresenter mPresenter;

    @Override
    public void setAdapter(AdsPagerAdapter pagerAdapter) {
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void getToNext() {
        // With three items, for example, a tap at position 1 reports item 1 and moves the pager to
        // 2, and a tap at position 2 reports item 2 and dismisses the dialog.
        int currentItem = mViewPager.getCurrentItem();
        mPresenter.onItemViewed(currentItem);
        if(mViewPager.getAdapter() != null && currentItem < mViewPager.getAdapter().getCount()-1) {
            mViewPager.setCurrentItem(++currentItem);
        } else {
            dismiss();
        }
    }

    OnAdsViewedListener onAdsViewedListener;

    public void setOnAdsViewedListener(OnAdsViewedListener onAdsViewedListener) {
        this.onAdsViewedListener = onAdsViewedListener;
    }

    @Override
    public void setAdsItemViewed(ItemAdvertisement mData) {
        if (onAdsViewedListener != null) {
            onAdsViewedListener.onViewed(mData);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog with commitAllowingStateLoss, so showing it after the host has saved its
        // state does not throw.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showButtonClose(boolean b) {
        btnClose.setVisibility(View.VISIBLE);
    }
}
