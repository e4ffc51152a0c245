/*
 * Supplies the history screen's two tabs to a ViewPager: position 0 is the trip history and every
 * other position the booking history, and the tab titles follow the same split.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.ui.fragment.booking.BookingHistoryFragment;
import com.dorsatia.vntaxi.ui.fragment.history.HistoryFragment;

/**
 * Two history pages: the app's own trips, then the trips booked through the partner.
 */
public class HistoryPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;

    public HistoryPagerAdapter(Context context, FragmentManager fm) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the
        // neighbouring page stays merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter calls getItem only when no
        // fragment exists yet for that position.
        return position == 0 ? new HistoryFragment() : new BookingHistoryFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(position == 0 ? R.string.title_tab_history_trip : R.string.title_tab_history_booking);
    }
}
