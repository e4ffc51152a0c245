/*
 * A fragment for the finding state that only supplies its layout resource; its presenter setup and
 * view-created hooks are empty, so it shows the layout unchanged.
 */
package com.dorsatia.vntaxi.ui.page.main.state.finding;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;

public class FindingStateFragment extends BaseFragment<FindingStatePresenter> implements FindingStateContract.View {
    @Override
    protected int layout() {
        return R.layout.finding_state_renew_fragment;
    }

    @Override
    public void initializePresenter() {

    }

    @Override
    protected void onViewCreated() {

    }
}
