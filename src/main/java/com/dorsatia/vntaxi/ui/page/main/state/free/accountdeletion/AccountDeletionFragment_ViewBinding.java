/*
 * Uses ButterKnife to attach a debouncing click listener to btnCancelDeletionAccount that calls
 * AccountDeletionFragment.onCancelAccountDeletion. unbind removes that listener and drops the
 * fragment reference. The lookup throws if the layout lacks that id.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.accountdeletion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class AccountDeletionFragment_ViewBinding implements Unbinder {
    private AccountDeletionFragment target;

    private View view7f09007a;

    public AccountDeletionFragment_ViewBinding(final AccountDeletionFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnCancelDeletionAccount, "method 'onCancelAccountDeletion'");
        view7f09007a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelAccountDeletion(v);
            }
        });
    }

    @Override
    public void unbind() {
        AccountDeletionFragment target = this.target;
        // target is nulled on the first call, so any later unbind throws; no fragment fields are
        // cleared because this binding sets none.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        view7f09007a.setOnClickListener(null);
        view7f09007a = null;
    }
}
