/*
 * Shows a failure notice built from the failed notification layout, and its close button only
 * dismisses it, with no callback to the caller.
 */
package com.dorsatia.vntaxi.ui.dialog.notification.failed;

import android.view.View;

import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class FailedNotificationDialog extends BaseDialogFragment {


    @Override
    public int layout() {
        return R.layout.dialog_failed_notification;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {

    }

    @OnClick(R.id.closeBtn)
    public void onCloseClick(View view) {
        dismiss();
    }
}
