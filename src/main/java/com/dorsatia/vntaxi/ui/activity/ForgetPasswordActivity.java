/*
 * The screen collects the phone number and a new password. It then hands the phone number to the
 * OTP screen and waits for that screen's result. onActivityResult keeps the returned key in
 * mAuthenKey and sends the code on to changePassword. changePassword reads the phone and password
 * fields again at send time. A rejected change offers to retype the code, which reopens the OTP
 * screen in reconfirm mode. A network failure retries the same change with the same code.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiServiceCallback;
import com.dorsatia.vntaxi.utils.EditTextWatcher;
import com.dorsatia.vntaxi.utils.Encode;
import com.dorsatia.vntaxi.utils.Utils;

/**
 * Password reset by OTP: phone and new password here, the code in ForgetPasswordOTPConfirmActivity,
 * then client/update/password_via_otp. Finishes with RESULT_OK once the password is changed.
 */
public class ForgetPasswordActivity extends BaseSingleActivity {
    /**
     * Request code that matches the OTP screen's result in onActivityResult.
     */
    private static final int CODE_OTP_CONFIRM = 101;

    @BindView(R.id.input_phone) AppCompatEditText input_phone;
    @BindView(R.id.edit_password) AppCompatEditText edit_password;
    @BindView(R.id.edit_retype_password) AppCompatEditText edit_retype_password;
    @BindView(R.id.btn_confirm) Button btnConfirm;

    // The key the last OTP was requested with; a reconfirm returns none, so the last one is kept
    private String mAuthenKey;

    @Override protected int layout() {
        return R.layout.activity_forget_password;
    }

    @Override protected String title() {
        return getString(R.string.title_activity_forget_password);
    }

    @Override protected void initializePresenter(Bundle savedInstanceState) {
    }

    @Override protected void onViewCreated() {
        super.onViewCreated();
        // The watcher is added before the prefilled number is set, so setText already runs it and
        // sets the button's enabled state for that number.
        input_phone.addTextChangedListener(new EditTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                input_phone.setError(null);
                btnConfirm.setEnabled(Utils.validatePhone(s));
            }
        });
        input_phone.setText(getIntent().getStringExtra("ARG_PHONE_NUMBER"));
        edit_password.requestFocus();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick(View view) {
        // All checks run, so the phone and the password fields can show their errors at the same
        // time.
        boolean validated = true;
        if (!Utils.validatePhone(input_phone.getText().toString())) {
            validated = false;
            input_phone.setError(getString(R.string._error_phone_empty));
        }
        // &= rather than && makes validateNewPassword run even when the phone failed, so its
        // errors are still shown.
        validated &= Utils.validateNewPassword(edit_password, edit_retype_password);
        if (validated) {
            openOtpConfirm(false);
        }
    }

    /** reconfirm: retype the code already sent, without asking for a new one. */
    private void openOtpConfirm(boolean reconfirm) {
        Intent intent = new Intent(this, ForgetPasswordOTPConfirmActivity.class);
        // The phone is passed trimmed, the same value changePassword sends later.
        intent.putExtra("ARG_PHONE", getPhone());
        intent.putExtra("ARG.RECOMFIRM", reconfirm);
        startActivityForResult(intent, CODE_OTP_CONFIRM);
    }

    private String getPhone() {
        return input_phone.getText().toString().trim();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returned no intent, leaves the form as it is and sends
        // nothing.
        if (requestCode == CODE_OTP_CONFIRM && resultCode == RESULT_OK && data != null) {
            String authenKey = data.getStringExtra(ForgetPasswordOTPConfirmActivity.ARG_AUTHEN_KEY);
            if (authenKey != null) {
                mAuthenKey = authenKey;
            }
            // The code is passed on as returned and may be null if the extra is absent.
            changePassword(data.getStringExtra(ForgetPasswordOTPConfirmActivity.ARG_OTP));
        }
    }

    private void changePassword(String otp) {
        showLoading();
        // The md5 of the password field is taken at send time, and the current time in
        // milliseconds is sent as text.
        TaxiApiService.changePasswordForget(getPhone(), otp, Encode.md5(edit_password.getText().toString()), mAuthenKey,
                String.valueOf(System.currentTimeMillis()), new TaxiServiceCallback.BaseCallback<JsonObject>() {
                    @Override public void onSuccess(JsonObject response) {
                        hideLoading();
                        // A missing message becomes "". A missing result, or any value other than
                        // "1", counts as a rejected change.
                        String message = response.has("message") ? response.get("message").getAsString() : "";
                        if (response.has("result") && response.get("result").getAsString().equals("1")) {
                            Toast.makeText(ForgetPasswordActivity.this, message, Toast.LENGTH_LONG).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The dialog's action reopens the OTP screen with reconfirm true, so
                            // the code already sent can be retyped.
                            showMessage("", message, getString(R.string.title_button_retype), getString(R.string.dismiss), false,
                                    dialog -> openOtpConfirm(true));
                        }
                    }

                    @Override public void onFailed() {
                        hideLoading();
                        // Retrying calls changePassword again with the same code and re-reads the
                        // fields.
                        onApiError(dialog -> changePassword(otp));
                    }
                });
    }
}
