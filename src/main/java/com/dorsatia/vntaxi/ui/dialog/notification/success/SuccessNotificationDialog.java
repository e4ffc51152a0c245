/*
 * Shows a success notice whose close button first runs an optional OnCloseCallback and then
 * dismisses the dialog. The callback is set fluently through setOnCloseCallback.
 */
package com.dorsatia.vntaxi.ui.dialog.notification.success;

import android.view.View;

import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class SuccessNotificationDialog extends BaseDialogFragment {

    /**
     * Null when no callback was set, and onCloseClick then only dismisses.
     */
    OnCloseCallback onCloseCallback;

    @Override
    public int layout() {
        return R.layout.dialog_success_notification;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {

    }

    @OnClick(R.id.closeBtn)
    public void onCloseClick(View view) {
        if (onCloseCallback != null){
            onCloseCallback.onClose();
        }
        dismiss();
    }

    /**
     * Returns this, so the call can be chained onto the dialog's construction.
     */
    public SuccessNotificationDialog setOnCloseCallback(OnCloseCallback onCloseCallback) {
        this.onCloseCallback = onCloseCallback;
        return this;
    }

    public interface  OnCloseCallback {
        void onClose();
    }
}
