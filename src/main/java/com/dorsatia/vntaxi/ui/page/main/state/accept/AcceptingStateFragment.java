/*
 * A fragment for the accepting state that only supplies its layout resource; its presenter setup
 * and view-created hooks are empty, so it shows the layout unchanged.
 */
package com.dorsatia.vntaxi.ui.page.main.state.accept;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;

public class AcceptingStateFragment extends BaseFragment<AcceptingStatePresenter> implements AcceptingStateContract.View {
    @Override
    protected int layout() {
        return R.layout.accepting_state_renew_fragment;
    }

    @Override
    public void initializePresenter() {

    }

    @Override
    protected void onViewCreated() {

    }
}
