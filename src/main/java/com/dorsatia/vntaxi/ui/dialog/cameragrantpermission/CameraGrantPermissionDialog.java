/*
 * Shows a non-cancelable prompt with two buttons before camera use. Deny finishes the host
 * activity. Accept runs the callback registered through setOnGrantPermission and then closes the
 * dialog. CameraGrantPermissionDialog_ViewBinding attaches the click handlers.
 */
package com.dorsatia.vntaxi.ui.dialog.cameragrantpermission;

import android.view.View;

import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class CameraGrantPermissionDialog extends BaseDialogFragment {
    OnGrantPermission onGrantPermission;

    @Override
    public int layout() {
        return R.layout.dialog_grant_camera_permission;
    }

    @Override
    public void onViewCreated() {
        // Back press and outside taps cannot close it, so only the two buttons end the dialog.
        setCancelable(false);
    }

    @OnClick(R.id.btnDeny)
    public void onDenyClick(View v) {
        getActivity().finish();
    }

    @OnClick(R.id.btnGrantAccept)
    public void onGrantAcceptClick(View v) {
        if (onGrantPermission != null) {
            onGrantPermission.OnGrant();
        }
        dismiss();
    }

    public void setOnGrantPermission(OnGrantPermission onGrantPermission) {
        this.onGrantPermission = onGrantPermission;
    }

    public interface OnGrantPermission {
        void OnGrant();
    }

    @Override
    public void onCreateView() {

    }
}
