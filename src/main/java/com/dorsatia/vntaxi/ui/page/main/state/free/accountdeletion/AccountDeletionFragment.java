/*
 * Shows the account-deletion layout. A tap on its cancel button reaches onCancelAccountDeletion
 * through the ButterKnife binding, which forwards it to the presenter.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.accountdeletion;

import android.view.View;

import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;

public class AccountDeletionFragment extends BaseFragment<AccountDeletionPresenter> implements AccountDeletionContract.View {

    @Override
    protected int layout() {
        return R.layout.fragment_deletion_action_layout;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    public void initializePresenter() {
        // Takes its Context from getContext, which is null when the fragment is detached, so this
        // depends on being called while the fragment is attached.
        presenter = new AccountDeletionPresenter(getContext());
    }

    @OnClick(R.id.btnCancelDeletionAccount)
    public void onCancelAccountDeletion(View view) {
        getPresenter().cancelAccountDeletion();
    }
}
