/*
 * A fragment for the completed state that only supplies its layout resource; its presenter setup
 * and view-created hooks are empty, so it shows the layout unchanged.
 */
package com.dorsatia.vntaxi.ui.page.main.state.completed;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;

public class CompletedStateFragment extends BaseFragment<CompletedStatePresenter> implements CompletedStateContract.View {
    @Override
    protected int layout() {
        return R.layout.completed_state_renew_fragment;
    }

    @Override
    public void initializePresenter() {

    }

    @Override
    protected void onViewCreated() {

    }
}
