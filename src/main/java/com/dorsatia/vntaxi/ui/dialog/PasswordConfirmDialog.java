/*
 * Asks the user to re-enter their password and checks it against the server before reporting
 * success to the caller. Once the view exists, the confirm button is enabled only while the field
 * holds text. A click disables the button and runs a local length check. If that passes, the login
 * request is sent with the stored phone number. The outcome closes the dialog and calls the
 * success listener, or shows an error and calls the failure listener. Every failure path
 * re-enables the button so the user can retry.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.ServiceGenerator;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiService;
import com.dorsatia.vntaxi.utils.Encode;

public class PasswordConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    TaxiService taxiService = ServiceGenerator.createService(TaxiService.class);

    EditText tv_password;

    private Button btnCancel;
    Button btnConfirm;

    private OnConfirmSuccess confirmSuccess;
    private OnConfirmFailed confirmFailed;

    public static PasswordConfirmDialog newInstance() {
        Bundle args = new Bundle();

        PasswordConfirmDialog fragment = new PasswordConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // The views are looked up and stored in the fields here, so this call must come before any
        // use of tv_password or btnConfirm.
        BindingViewControl(getView());
        tv_password.requestFocus();
    }

    private void BindingViewControl(View view) {
        btnConfirm = view.findViewById(R.id.btnConfirm);

        btnCancel = view.findViewById(R.id.btnCancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(v -> dismiss());

        tv_password = view.findViewById(R.id.tv_password);
        tv_password.requestFocus();

        // Each edit re-evaluates whether confirm may be pressed. The button's state before the
        // first edit comes from the layout, because listenTextChange only runs after a change.
        tv_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listenTextChange();
            }
        });
    }

    private void listenTextChange() {
        // The test uses the untrimmed text, so a field holding only spaces enables the button.
        // verifyPassword then rejects it, because it trims before checking.
        if (tv_password.getText().toString().equals("")) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    @Override
    public int layout() {
        return R.layout.dialog_password_confirm_2;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnConfirm) {
            // Disabling the button before the request blocks a second submission while one is
            // pending. Each rejecting branch below turns it back on.
            btnConfirm.setEnabled(false);
            verifyPassword();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The animation style is set on the window attributes of the dialog that the superclass
        // creates, before it is returned for display.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    private void verifyPassword() {
        // Skips the work if the fragment has already left its host, since getString and the views
        // need an attached fragment.
        if (!isAdded()) return;
        // Blank input and input shorter than six characters after trimming both get the same
        // message. For example, " abc12 " trims to "abc12", length 5, and is rejected. The text
        // passed on for login is the untrimmed original.
        if (tv_password.getText().toString().trim().isEmpty() || tv_password.getText().toString().trim().length() < 6) {
            tv_password.setError(getString(R.string.password_empty));
            btnConfirm.setEnabled(true);
        } else {
            authPassword(tv_password.getText().toString());
        }
    }

    public void authPassword(final String password) {
        // Sends the phone number held by MainApp, together with Encode.md5 of the typed password,
        // to the login call. The chain only runs once subscribe() is called at the end.
        new TaxiApiService()
                .login(MainApp.get().getPhone(), Encode.md5(password))
                .doOnSuccess(result -> {
                    // The response can arrive after the dialog is gone; this check then drops it,
                    // leaving listeners uncalled.
                    if (!isAdded()) return;
                    // A result of "1" counts as accepted. The dialog is dismissed first, and the
                    // success listener then receives the plain password as typed.
                    if (result.getResult().equals("1")) {
                        tv_password.setError(null);
                        dismiss();
                        if (confirmSuccess != null) {
                            confirmSuccess.onSuccess(password);
                        }
                    } else {
                        tv_password.setError(getString(R.string.password_invalid));
                        btnConfirm.setEnabled(true);
                        if (confirmFailed != null) {
                            confirmFailed.onFailed();
                        }
                    }
                }).doOnError(throwable -> {
                    // A request error shows no message and calls neither listener; it only lets
                    // the user press confirm again.
                    if (!isAdded()) return;
                    btnConfirm.setEnabled(true);
                })
                .subscribe();
    }

    /**
     * Both listeners are optional. Each is null-checked before use, so a dialog with no listeners
     * still closes on success.
     */
    public void setOnConfirmSuccess(OnConfirmSuccess confirmSuccess) {
        this.confirmSuccess = confirmSuccess;
    }

    public void setOnConfirmFailed(OnConfirmFailed confirmFailed) {
        this.confirmFailed = confirmFailed;
    }

    public interface OnConfirmSuccess {
        void onSuccess(String password);
    }

    public interface OnConfirmFailed {
        void onFailed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
