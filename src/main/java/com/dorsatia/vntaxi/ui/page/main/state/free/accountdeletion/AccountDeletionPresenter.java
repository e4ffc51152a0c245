/*
 * Presenter for the account-deletion view. cancelAccountDeletion hands straight off to
 * cancelDeleteAccount, which it inherits from BasePresenter, and initialize ignores any saved
 * state.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.accountdeletion;

import android.content.Context;
import android.os.Bundle;

import com.dorsatia.vntaxi.core.BasePresenter;

public class AccountDeletionPresenter extends BasePresenter<AccountDeletionContract.View> implements AccountDeletionContract.Presenter {
    public AccountDeletionPresenter(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {

    }

    @Override
    public void cancelAccountDeletion() {
        cancelDeleteAccount();
    }
}
