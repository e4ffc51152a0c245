/*
 * Shows a password prompt for deleting the account. Tapping accept hands the typed text to the
 * presenter, which later calls finishWithSuccess or finishWithFailure. Those forward true or false
 * to the listener the host has set, and nothing is reported when no listener is set. Cancel only
 * dismisses the dialog.
 */
package com.dorsatia.vntaxi.ui.activity.profile.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.utils.Utils;

public class PasswordConfirmDeleteAccountDialog extends BaseDialogFragment<PasswordConfirmDeleteAccountPresenter> implements PasswordConfirmDeleteAccountContract.View{

    @BindView(R.id.editPassword)
    EditText editPassword;

    public interface PasswordConfirmDeleteAccountListener{
        void onResult(boolean isSuccess);
    }
    PasswordConfirmDeleteAccountListener passwordConfirmDeleteAccountListener;

    public void setPasswordConfirmDeleteAccountListener(PasswordConfirmDeleteAccountListener passwordConfirmDeleteAccountListener) {
        this.passwordConfirmDeleteAccountListener = passwordConfirmDeleteAccountListener;
    }

    @Override
    protected void initializePresenter() {
        super.initializePresenter();
        // Assigned after the super call, so this instance replaces whatever the base class may
        // have put in the presenter field.
        this.presenter = new PasswordConfirmDeleteAccountPresenter(getContext());
    }
    @Override
    public void onViewCreated() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the soft keyboard on the password field each time the dialog resumes, so the user
        // can type at once.
        Utils.showSoftKey(getActivity(), editPassword);
    }
    @Override
    public void onCreateView() {

    }

    @Override
    public int layout() {
        return R.layout.dialog_password_confirm_delete_account;
    }



    @OnClick(R.id.btnCancel)
    public void onDismiss(View v) {
        this.dismiss();
    }

    @OnClick(R.id.btnAccept)
    public void onConfirm(View v) {
        // The raw text is passed on as typed, even when empty; this dialog makes no checks of its
        // own.
        String password = editPassword.getText().toString();
        this.presenter.deleteAccount(password);

    }

    @Override
    public void finishWithSuccess() {
        // The listener is optional; without one the outcome is dropped silently.
        if(passwordConfirmDeleteAccountListener != null){
            passwordConfirmDeleteAccountListener.onResult(true);
        }
    }

    @Override
    public void finishWithFailure() {
        if(passwordConfirmDeleteAccountListener != null){
            passwordConfirmDeleteAccountListener.onResult(false);
        }
    }


    @Override
    public void setEditTextError(String error) {
        editPassword.setError(error);
    }
}
