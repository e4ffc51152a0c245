/*
 * Builds one InformationFragment per service item up front and serves them to the pager by
 * position. Each page's close button is wired to the same callback passed to the constructor.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.tripinformationdisplay;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.ui.page.main.state.free.tripinformationdisplay.informationview.InformationFragment;

import java.util.ArrayList;
import java.util.List;

public class ServiceInformationPagerAdapter extends FragmentStatePagerAdapter {

    private final List<InformationFragment> mFragments;
    OnCallbackListener mCallback;

    public interface OnCallbackListener extends InformationFragment.OnDismissClick {

    }

    public void setAdapterCallback(OnCallbackListener callback) {
        this.mCallback = callback;
    }

    public ServiceInformationPagerAdapter(FragmentManager fm, int behavior, ArrayList<ItemServiceType> list, OnCallbackListener mCallback) {
        super(fm, behavior);
        this.mCallback = mCallback;
        mFragments = new ArrayList<>();
        // Pages are created eagerly in list order, so position i shows list.get(i). A later
        // setAdapterCallback changes only mCallback, not the listener already handed to these
        // fragments.
        for (int i = 0; i < list.size() ; i ++) {
            mFragments.add(InformationFragment.newInstance(list.get(i))
                    .setOnDismissClick(this.mCallback));
        }
    }


    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the pre-built instance rather than creating a new one.
        return mFragments.get(position);
    }
}
