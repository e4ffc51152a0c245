/*
 * Shows a paged dialog of service types. newInstance keeps only the type items from the given
 * list, finds the position of the current one by id, and stores both in the fragment arguments.
 * onViewCreated reads them back and builds a pager adapter whose pages close this dialog through
 * the dismiss callback. It then links the dot tabs to the pager and opens the pager at the stored
 * position.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.tripinformationdisplay;

import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.models.service.ServiceTypeImpl;

import io.reactivex.Observable;

import java.util.ArrayList;

public class ServiceInformationDialog extends BaseDialogFragment {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    ServiceInformationPagerAdapter mAdapter;
    @BindView(R.id.tabDots)
    TabLayout mTabDots;

    public static ServiceInformationDialog newInstance(ArrayList<ServiceTypeImpl> list, ItemServiceType currentData) {
        // The filter and cast complete synchronously through blockingGet, so the list is ready
        // before the bundle is built. Entries whose isTypeItem is false are dropped, so the index
        // found below refers to this filtered list.
        ArrayList<ItemServiceType> items = (ArrayList<ItemServiceType>) Observable.fromIterable(list)
                .filter(impl -> impl.isTypeItem())
                .map(impl -> (ItemServiceType) impl)
                .toList().blockingGet();
        // Stays -1 when no item shares currentData's id; if ids repeat, the first match wins.
        int index = -1;
        for (int i = 0 ; i < items.size() ; i++) {
            if (currentData.getData().getId().equals(items.get(i).getData().getId())) {
                index = i;
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ARG_DATA", items);
        bundle.putInt("ARG_INDEX", index);
        ServiceInformationDialog fragment = new ServiceInformationDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layout() {
        return R.layout.trip_information_layout;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        ArrayList<ItemServiceType> list = getArguments().getParcelableArrayList("ARG_DATA");
        int index = getArguments().getInt("ARG_INDEX");
        mAdapter = new ServiceInformationPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, list, () -> dismiss());

        // With autoRefresh true, the dots follow later adapter changes, so linking before
        // setAdapter still yields one dot per page.
        mTabDots.setupWithViewPager(mViewPager, true);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(index);
    }
}
