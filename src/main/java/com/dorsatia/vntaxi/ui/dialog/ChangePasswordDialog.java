/*
 * Collects the current, new and repeated password, checks them locally, and hands the three
 * strings to a listener. Confirm runs verifyOffline first. Only when every check passes and a
 * listener is set does it call onConfirm and dismiss, so with no listener a valid form stays open.
 * Cancel dismisses without calling the listener.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.utils.Utils;

public class ChangePasswordDialog extends BaseDialogFragment {

    @BindView(R.id.tv_new_password)
    AppCompatEditText tv_new_password;

    @BindView(R.id.tv_password)
    AppCompatEditText tv_password;

    @BindView(R.id.tv_retype_password)
    AppCompatEditText tv_retype_password;

    IConfirmPasswordCallback listener;

    private static final String TAG = "ChangePasswordDialog";

    public static ChangePasswordDialog newInstance() {
        ChangePasswordDialog lochaDialogFragment = new ChangePasswordDialog();
        // Asks for a dialog without a title; theme 0 keeps the default theme for that style.
        lochaDialogFragment.setStyle(STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();

        lochaDialogFragment.setArguments(bundle);
        return lochaDialogFragment;

    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick(View v) {
        if (!verifyOffline()) {
            return;
        }

        if (listener != null) {
            // The listener gets the raw text, not the trimmed values that were validated.
            listener.onConfirm(tv_password.getText().toString(), tv_new_password.getText().toString(), tv_retype_password.getText().toString());
            dismissAllowingStateLoss();
        }

    }

    @Override
    public int layout() {
        return R.layout.dialog_change_password_2;
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onViewCreated() {
        // Focus goes to the current-password field before Utils.showSoftKey is called with the
        // activity.
        tv_password.requestFocus();
        Utils.showSoftKey(getActivity());
    }

    /**
     * Runs every check without stopping at the first failure, so all bad fields show an error at
     * once, and returns whether none failed. A later check overwrites an earlier error on the same
     * field. An empty new password first gets the not-empty message, and then, because its length
     * of 0 is under 6, the length message replaces it. In the same way, new "abcdef" with retype
     * "abc" puts the mismatch error on retype, and the length error then replaces it.
     */
    private boolean verifyOffline() {
        boolean validated = true;
        if (TextUtils.isEmpty(tv_new_password.getText().toString().trim())) {
            validated = false;
            tv_new_password.setError(getString(R.string.txt_must_be_not_empty));
        }
        if (TextUtils.isEmpty(tv_password.getText().toString().trim())) {
            validated = false;
            tv_password.setError(getString(R.string.txt_must_be_not_empty));
        }
        if (TextUtils.isEmpty(tv_retype_password.getText().toString().trim())) {
            validated = false;
            tv_retype_password.setError(getString(R.string.txt_must_be_not_empty));
        }
        if (!tv_new_password.getText().toString().trim().equals(tv_retype_password.getText().toString().trim())) {
            validated = false;
            tv_retype_password.setError(getString(R.string.error_password_not_equal));
        }

        if (tv_password.getText().toString().trim().length() < 6) {
            validated = false;
            tv_password.setError(getString(R.string.error_password_less_then_six));
        }
        if (tv_new_password.getText().toString().trim().length() < 6) {
            validated = false;
            tv_new_password.setError(getString(R.string.error_password_less_then_six));
        }
        if (tv_retype_password.getText().toString().trim().length() < 6) {
            validated = false;
            tv_retype_password.setError(getString(R.string.error_password_less_then_six));
        }
        return validated;
    }

    public void setChangePasswordListener(IConfirmPasswordCallback listener) {
        this.listener = listener;
    }

    public interface IConfirmPasswordCallback {
        void onConfirm(String currentPassword, String newPassword, String retypePassword);
    }

    @OnClick(R.id.btn_cancel)
    public void onDismiss(View v) {
        dismiss();
    }
}
