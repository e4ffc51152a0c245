/*
 * Lets the user type an OTP code on an on-screen digit keypad, verifies it with the API and
 * returns RESULT_OK to the caller on success. onCreateView reads the phone, message and reconfirm
 * flag from the extras and wires the keypad, OTP view and timer listeners. onViewCreated starts
 * the timer and sets the prompt text. When the timer completes, the resend button appears. Resend
 * clears the code, resets the timer and runs two requests in sequence: createAuthCode returns a
 * key that Authen transforms, and the result is then sent as the token to OTPCreateAccount.
 * Filling every OTP cell triggers verification.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.models.GenerateOTPResult;
import com.dorsatia.vntaxi.models.OTPConfirmResult;
import com.dorsatia.vntaxi.models.ResponseData;
import com.dorsatia.vntaxi.models.Token;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiServiceCallback;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.utils.authenUtils.Authen;
import com.dorsatia.vntaxi.utils.support_control.CSKeyBoardNumberView;
import com.dorsatia.vntaxi.utils.support_control.CSOTPView;
import com.dorsatia.vntaxi.utils.support_control.CSProgressBarTiming;

public class OTPConfirmActivity extends BaseSingleActivity implements CSKeyBoardNumberView.OnKeyClickListener,
        CSOTPView.OnFillCompleteListener {
    public static final String ARG_OTP = "ARG_OTP";
    @BindView(R.id.keyboard)
    CSKeyBoardNumberView keyboard;
    @BindView(R.id.otp_view)
    CSOTPView otpView;
    @BindView(R.id.pb_timing)
    CSProgressBarTiming pbTiming;
    @BindView(R.id.btn_resend)
    Button btnResend;
    @BindView(R.id.txt_otp_notify)
    TextView txtOtpNotify;
    /**
     * Phone number from the extras, used in the default prompt, in verification and in the resend
     * requests.
     */
    String phone_number;
    /**
     * When true, the passed message is also shown as a long toast at startup.
     */
    boolean isReconfirm = false;
    /**
     * When non-empty, this replaces the default prompt text in onViewCreated.
     */
    private String message;
    private String TAG = "OTPConfirmAC";

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Because the countdown starts here, the resend button stays hidden until the timer's
        // onCompleted listener fires.
        pbTiming.run();

        if (!TextUtils.isEmpty(message)) {
            txtOtpNotify.setText(message);
        } else {
            // With no message, the prompt comes from the message_input_otp_code resource formatted
            // with the phone number.
            txtOtpNotify.setText(String.format(getString(R.string.message_input_otp_code), phone_number));
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras are read by literal keys, and "ARG.RECOMFIRM" must match the caller's
            // spelling exactly.
            phone_number = bundle.getString("ARG_PHONE");
            message = bundle.getString("ARG_MESSAGE");
            // getBoolean returns false when the key is absent, so a missing flag means no toast.
            isReconfirm = bundle.getBoolean("ARG.RECOMFIRM");
            if (isReconfirm) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
        keyboard.setOnKeyClickListener(this);
        otpView.setOnFillCompleteListener(this);

        pbTiming.setTimingListener(new CSProgressBarTiming.ProgressBarTimingListener() {
            @Override
            public void onCompleted() {
                // This is the only place the resend button becomes visible; onResendClick hides it
                // again.
                btnResend.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    protected int layout() {
        return R.layout.activity_otp_confirm;
    }

    @Override
    protected String title() {
        return null;
    }

    /**
     * The empty override ignores the back key, so the screen closes only through the dismiss text
     * or a successful verification.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onKeyClick(View view, int key) {
        // Each digit key pushes one character into the OTP view.
        otpView.setValueOneStep(String.valueOf(key));
    }

    @Override
    public void onClearClick(View view) {
        otpView.clearAll();
    }

    @Override
    public void onBackSpaceClick(View view) {
        otpView.deleteBack();
    }

    @Override
    public void onComplete(String code) {
        // CSOTPView calls this once all cells are filled; the full code is checked against the
        // stored phone number.
        onVerifyOTPCode(phone_number, code);
    }

    private void onVerifyOTPCode(final String phone, final String otp_code) {
        showLoading();
        TaxiApiService.verifyOtp(phone, otp_code, new TaxiServiceCallback.VerifyOtpCallback() {
            @Override
            public void onSuccess(ResponseData<OTPConfirmResult> otpConfirmResultResponseData) {
                // Only the first data item is read. A result of exactly "1" counts as success, and
                // any other string shows the retype dialog.
                if (otpConfirmResultResponseData.getData().get(0).getResult().equals("1")) {
                    Toast.makeText(OTPConfirmActivity.this, getString(R.string.otp_confirm_sucess), Toast.LENGTH_LONG).show();
                    // The loader is not hidden on this path because the activity closes right away
                    // with RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    hideLoading();
                    showMessage("", getString(R.string.otp_failled), getString(R.string.title_button_retype), new NotifyDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(NotifyDialog dialog) {
                            // Clearing the cells lets the user type again, and filling them
                            // triggers verification once more.
                            otpView.clearAll();
                        }
                    });
                }
            }

            @Override
            public void onFailed() {
                hideLoading();
                onApiError(new NotifyDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(NotifyDialog dialog) {
                        // Retry resends the same phone and code captured as final parameters, then
                        // closes the error dialog.
                        onVerifyOTPCode(phone, otp_code);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_resend)
    public void onResendClick(View view) {
        // Resend first clears the typed code, resets the timer and hides the button, then requests
        // a new code.
        otpView.clearAll();
        pbTiming.reset();
        btnResend.setVisibility(View.INVISIBLE);
        onAuthToken();
    }

    private void onAuthToken() {
        TaxiApiService.createAuthCode(phone_number, new TaxiServiceCallback.CreateAuthCodeCallback() {
            @Override
            public void onSuccess(ResponseData<Token> tokenResponseData) {
                // The server returns an encrypted key; derive the token for the OTP request from it
                String key = tokenResponseData.getData().get(0).getMessage();
                // The server key goes through Authen.decrypt and then getRandomKey. A null or
                // empty result ends the resend flow silently, without requesting an OTP.
                String correctKey = Authen.getRandomKey(Authen.decrypt(key));
                if (!TextUtils.isEmpty(correctKey)) {
                    // The extracted key is passed through insertKey and then encrypt to build the
                    // token for the OTP request.
                    generateOTP(phone_number, Authen.encrypt(Authen.insertKey(correctKey)));
                }
            }

            @Override
            public void onFailed() {
                // Retry restarts from createAuthCode, so both steps run again.
                onApiError(new NotifyDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(NotifyDialog dialog) {
                        onAuthToken();
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void generateOTP(final String mPhone, final String mToken) {
        TaxiApiService.OTPCreateAccount(mPhone, mToken, new TaxiServiceCallback.OtpCreateAccountCallback() {
            @Override
            public void onSuccess(ResponseData<GenerateOTPResult> otpCreateAccountResponse) {
                // The server's message is shown as a toast and also replaces the prompt text.
                Toast.makeText(OTPConfirmActivity.this, otpCreateAccountResponse.getData().get(0).getMessage(), Toast.LENGTH_LONG).show();
                txtOtpNotify.setText(otpCreateAccountResponse.getData().get(0).getMessage());
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @OnClick(R.id.txt_dissmis)
    public void onDismissAction(View view) {
        finish();
    }
}
