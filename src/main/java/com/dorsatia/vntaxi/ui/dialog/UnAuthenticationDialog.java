/*
 * Dialog whose only content is the un-authentication layout; all behaviour comes from
 * core.BaseDialogFragment.
 */
package com.dorsatia.vntaxi.ui.dialog;

import com.dorsatia.vntaxi.R;

public class UnAuthenticationDialog extends com.dorsatia.vntaxi.core.BaseDialogFragment {
    @Override
    public void onCreateView() {
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public int layout() {
        return R.layout.dialog_un_authentication;
    }

}
