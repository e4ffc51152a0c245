/*
 * A fragment that only inflates the pick-address layout; it creates no presenter and does no setup
 * once its view exists.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;

public class PickViewFragment extends BaseFragment {
    @Override
    protected int layout() {
        return R.layout.pick_address_in_freestate_view;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    public void initializePresenter() {

    }
}
