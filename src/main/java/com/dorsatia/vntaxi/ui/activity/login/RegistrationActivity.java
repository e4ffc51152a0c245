/*
 * Builds an account for the phone passed in, then proves the phone by OTP, then signs in.
 * Registering sends the md5 of the password and keeps it in md5Password only on success. That
 * stored hash decides whether the button registers again or only asks for a new code. requestOtp
 * chains generate_auth into generate_otp and opens the OTP screen. An accepted code leads to login
 * with the same phone and hash. Success replaces the task with the loading screen.
 */
package com.dorsatia.vntaxi.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.models.GenerateOTPResult;
import com.dorsatia.vntaxi.models.ResponseData;
import com.dorsatia.vntaxi.models.Token;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiServiceCallback;
import com.dorsatia.vntaxi.ui.activity.OTPConfirmActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.utils.EditTextWatcher;
import com.dorsatia.vntaxi.utils.Encode;
import com.dorsatia.vntaxi.utils.Utils;
import com.dorsatia.vntaxi.utils.authenUtils.Authen;

/**
 * New account for a phone check_phone did not know: client/register, then an OTP sent by
 * generate_auth / generate_otp and checked in OTPConfirmActivity, then the same login as SignInActivity.
 */
public class RegistrationActivity extends BaseSingleActivity {
    /**
     * Request code that matches the OTP screen's result in onActivityResult.
     */
    private static final int CODE_OTP_CONFIRM = 101;

    @BindView(R.id.edit_phone) TextView edit_phone;
    @BindView(R.id.edit_fullname) AppCompatEditText edit_fullname;
    @BindView(R.id.edit_email) AppCompatEditText edit_email;
    @BindView(R.id.edit_password) AppCompatEditText edit_password;
    @BindView(R.id.edit_retype_password) AppCompatEditText edit_retype_password;
    @BindView(R.id.edit_invite_code) AppCompatEditText edit_invite_code;
    @BindView(R.id.btn_register) Button btnRegister;

    /**
     * Read from the intent once and used unchanged by register, both OTP calls and login.
     */
    private String phone;
    // md5 of the password the account was created with; set once client/register succeeded
    private String md5Password;

    @Override protected int layout() {
        return R.layout.activity_registration;
    }

    @Override protected String title() {
        return getString(R.string.title_activity_registration);
    }

    @Override protected void initializePresenter(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra(SignInActivity.TEXT_PHONE);
    }

    @Override protected void onViewCreated() {
        super.onViewCreated();
        edit_phone.setText(phone);
        edit_password.addTextChangedListener(new EditTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Register is enabled once the password has 6 or more characters; a null text also
                // enables it.
                btnRegister.setEnabled(s == null || s.length() >= 6);
            }
        });
        edit_fullname.requestFocus();
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick(View view) {
        // Already registered (the OTP screen was left): only a new code is needed
        if (md5Password != null) {
            // The form is not validated again here, so edits made after registering are not sent.
            requestOtp(true);
        } else if (validate()) {
            register();
        }
    }

    private boolean validate() {
        boolean validated = true;
        String email = edit_email.getText().toString().trim();
        if (TextUtils.isEmpty(edit_fullname.getText().toString().trim())) {
            validated = false;
            edit_fullname.setError(getString(R.string.txt_must_be_not_empty));
        }
        // Email is optional. An empty value passes, and any other value must match the email
        // pattern.
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            validated = false;
            edit_email.setError(getString(R.string.error_email_invalid));
        }
        // &= keeps the password check running even when earlier checks failed, so all errors show
        // at once.
        validated &= Utils.validateNewPassword(edit_password, edit_retype_password);
        return validated;
    }

    private void register() {
        showLoading();
        // The hash is kept in md5Password only on success, so a failed register leaves it null and
        // the next press validates and registers again.
        String md5 = Encode.md5(edit_password.getText().toString());
        TaxiApiService.register(phone, md5, edit_fullname.getText().toString().trim(), edit_email.getText().toString().trim(),
                edit_invite_code.getText().toString().trim(), null, new TaxiServiceCallback.RegisterCallback() {
                    @Override public void onSuccess() {
                        // The loading indicator stays up, because requestOtp shows it again and
                        // hides it when the OTP call ends.
                        md5Password = md5;
                        requestOtp(false);
                    }

                    @Override public void onFailed() {
                        hideLoading();
                        showMessage("", getString(R.string.message_register_failed), NotifyDialog::dismiss);
                    }
                });
    }

    private void requestOtp(boolean reconfirm) {
        showLoading();
        TaxiApiService.createAuthCode(phone, new TaxiServiceCallback.CreateAuthCodeCallback() {
            @Override public void onSuccess(ResponseData<Token> tokenResponseData) {
                // Expects at least one entry in data. The key comes from the decrypted token
                // message, and the OTP request sends it encrypted after insertKey.
                String key = Authen.getRandomKey(Authen.decrypt(tokenResponseData.getData().get(0).getMessage()));
                TaxiApiService.OTPCreateAccount(phone, Authen.encrypt(Authen.insertKey(key)), new TaxiServiceCallback.OtpCreateAccountCallback() {
                    @Override public void onSuccess(ResponseData<GenerateOTPResult> response) {
                        hideLoading();
                        // The message is read before error is checked, so it is shown on failure
                        // and passed on to the OTP screen on success.
                        String message = response.getData().get(0).getMessage();
                        if (response.getError() != 0) {
                            showMessage("", message, NotifyDialog::dismiss);
                            return;
                        }
                        Intent intent = new Intent(RegistrationActivity.this, OTPConfirmActivity.class);
                        intent.putExtra("ARG_PHONE", phone);
                        intent.putExtra("ARG_MESSAGE", message);
                        intent.putExtra("ARG.RECOMFIRM", reconfirm);
                        startActivityForResult(intent, CODE_OTP_CONFIRM);
                    }

                    @Override public void onFailed() {
                        // A failure at either step goes through onOtpFailed, and its retry
                        // restarts from generate_auth.
                        onOtpFailed(reconfirm);
                    }
                });
            }

            @Override public void onFailed() {
                onOtpFailed(reconfirm);
            }
        });
    }

    private void onOtpFailed(boolean reconfirm) {
        hideLoading();
        onApiError(dialog -> requestOtp(reconfirm));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted code signs in. Otherwise the screen stays with md5Password set, so the
        // button then asks only for a new code.
        if (requestCode == CODE_OTP_CONFIRM && resultCode == RESULT_OK) {
            signIn();
        }
    }

    private void signIn() {
        showLoading();
        // Signs in with the same hash the account was registered with. A result of "1" is success.
        new TaxiApiService().login(phone, md5Password).doOnSuccess(loginResult -> {
            if (loginResult.getResult().equals("1")) {
                UserManager.getInstance().setUser(loginResult.getUser());
                UserManager.getInstance().setToken(loginResult.getToken());
                App.get().setLoginSate(true);
                Intent intent = new Intent(this, LoadActivity.class);
                // Clearing the task means Back cannot return to the registration or OTP screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // A refused login keeps the user on this screen with the server's message.
                showMessage("", loginResult.getMessage(), "OK", NotifyDialog::dismiss);
            }
        }).doOnError(error -> onApiError(dialog -> signIn())).doFinally(this::hideLoading).subscribe();
    }
}
