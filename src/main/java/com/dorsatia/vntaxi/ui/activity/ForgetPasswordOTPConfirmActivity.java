/*
 * A screen where the user enters a code sent to a phone number, using an on-screen number keyboard
 * that fills a code view. When every digit is filled, it returns the code and the key built during
 * the request to the caller as RESULT_OK, then closes. On a first opening it asks the server for
 * an auth code, runs it through Authen, and requests the OTP with the result. It saves the request
 * time under "OTP_TIME" so that a reconfirm opening can resume the countdown bar from the elapsed
 * time. The resend button appears only when the countdown ends, and each failed call offers a
 * retry of the same step.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.GenerateOTPResult;
import com.dorsatia.vntaxi.models.ResponseData;
import com.dorsatia.vntaxi.models.Token;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiServiceCallback;
import com.dorsatia.vntaxi.utils.authenUtils.Authen;
import com.dorsatia.vntaxi.utils.support_control.CSKeyBoardNumberView;
import com.dorsatia.vntaxi.utils.support_control.CSOTPView;
import com.dorsatia.vntaxi.utils.support_control.CSProgressBarTiming;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ForgetPasswordOTPConfirmActivity extends BaseSingleActivity implements CSKeyBoardNumberView.OnKeyClickListener, CSOTPView.OnFillCompleteListener {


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
     * Extra keys on the result intent built in onComplete, which the caller reads back.
     */
    public static final String ARG_OTP = "ARG_OTP";
    public static final String ARG_AUTHEN_KEY = "ARG_AUTHEN_KEY";

    /**
     * Read from "ARG_PHONE". It is used both for the server requests and for the default notice
     * text.
     */
    String phone_number;
    private String message;
    /**
     * When true, opening sends no new request and only restores the countdown from the saved time.
     */
    boolean isReconfirm = false;

    @Override
    protected String title() {
        return "";
    }

    @Override
    protected int layout() {
        return R.layout.activity_confirm_otp_forget_password;
    }

    /**
     * Set by generateOTP before the OTP request is sent and returned in onComplete. In reconfirm
     * mode it stays null until a resend runs the request chain.
     */
    private String mAuthenKey;

    private String TAG = "OTPConfirmAC";

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // With no extras, nothing is requested or restored, but the listeners are still set and
        // the countdown still runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone_number = bundle.getString("ARG_PHONE");
            message = bundle.getString("ARG_MESSAGE");
            isReconfirm = bundle.getBoolean("ARG.RECOMFIRM");
            if (isReconfirm) {
                txtOtpNotify.setVisibility(View.GONE);
                SharedPreferences sharedPreferences = MainApp.get().getSharedPreferences("OTP_TIME", Context.MODE_PRIVATE);
                long oldMillis = sharedPreferences.getLong("TIME_CREATE", 0L);
                // Zero means no request time was ever saved, so the countdown keeps its starting
                // position.
                if (oldMillis != 0L) {
                    long currentTimeMillis = Calendar.getInstance().getTime().getTime();
                    long diffMills = currentTimeMillis - oldMillis;
                    // The conversion truncates, and the value is capped at maxTiming. For example,
                    // 45,500 ms elapsed gives 45 s. If maxTiming were 60, then 90 s elapsed gives
                    // 60 and the resend button shows at once.
                    long diffSeconds = TimeUnit.SECONDS.convert(diffMills, TimeUnit.MILLISECONDS);
                    diffSeconds = Math.min((int) diffSeconds, pbTiming.maxTiming());
                    pbTiming.setCurrent((int) diffSeconds);
                    btnResend.setVisibility(diffSeconds == pbTiming.maxTiming() ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                onAuthToken();
            }
        }
        keyboard.setOnKeyClickListener(this);
        otpView.setOnFillCompleteListener(this);
        pbTiming.setTimingListener(new CSProgressBarTiming.ProgressBarTimingListener() {
            @Override
            public void onCompleted() {
                btnResend.setVisibility(View.VISIBLE);
            }
        });
        // Runs after any setCurrent above, so a restored countdown continues from that point. The
        // listener is attached first so that completion is not missed.
        pbTiming.run();
        // A message passed in takes priority. A later successful OTP response may also replace
        // this text.
        if (!TextUtils.isEmpty(message)) {
            txtOtpNotify.setText(message);
        } else {
            txtOtpNotify.setText(String.format(getString(R.string.message_input_otp_code), phone_number));
        }
    }

    @Override
    public void onKeyClick(View view, int key) {
        // Each key adds one digit. The view reports a full code through onComplete, registered as
        // its fill listener.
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
    public void onComplete(String value) {
        // The result carries the typed code and mAuthenKey, which is whatever the last generateOTP
        // call stored.
        Intent data = new Intent();
        data.putExtra(ARG_OTP, value);
        data.putExtra(ARG_AUTHEN_KEY, mAuthenKey);
        setResult(RESULT_OK, data);
        finish();
    }

    private static final int SMS_CONSENT_REQUEST = 2;

    @OnClick(R.id.btn_resend)
    public void onResendClick(View view) {
        onOtpResend();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Input and countdown are cleared first, and the button stays hidden until the new countdown
     * completes.
     */
    private void onOtpResend() {
        otpView.clearAll();
        pbTiming.reset();
        btnResend.setVisibility(View.INVISIBLE);
        onAuthToken();
    }

    private void onAuthToken() {
        // The timestamp is written before the request on every call, including retries, so the
        // reconfirm restore measures from the latest attempt.
        SharedPreferences sharedPreferences = MainApp.get().getSharedPreferences("OTP_TIME", Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong("TIME_CREATE", Calendar.getInstance().getTime().getTime()).apply();
        TaxiApiService.createAuthCode(phone_number, new TaxiServiceCallback.CreateAuthCodeCallback() {
            @Override
            public void onSuccess(ResponseData<Token> responseData) {
                // Only the first Token's message is used. The decrypt, getRandomKey, insertKey and
                // encrypt steps run in this order, and the encrypted result becomes the key for
                // the OTP request.
                String decrypt = Authen.decrypt(responseData.getData().get(0).getMessage());
                String randomKey = Authen.getRandomKey(decrypt);
                String insertKey = Authen.insertKey(randomKey);
                String encrypt = Authen.encrypt(insertKey);
                generateOTP(phone_number, encrypt);
            }

            @Override
            public void onFailed() {
                // A retry re-runs this whole method, so it saves a fresh timestamp and fetches a
                // new auth code.
                onApiError(dialog -> onAuthToken());
            }
        });
    }

    @OnClick(R.id.iv_close_view)
    public void onCloseView(View view) {
        finish();
    }

    private void generateOTP(String new_phone, String authenKey) {
        mAuthenKey = authenKey;
        TaxiApiService.OTPCreateAccount(new_phone, authenKey, new TaxiServiceCallback.OtpCreateAccountCallback() {

            @Override
            public void onSuccess(ResponseData<GenerateOTPResult> responseData) {
                // The text changes only on error code 0 and while the activity is not closing,
                // because the callback can arrive after finish.
                if (responseData.getError() == 0 && !isFinishing()) {
                    txtOtpNotify.setText(responseData.getData().get(0).getMessage());
                }
            }

            @Override
            public void onFailed() {
                // A retry resends the same phone and key without asking for a new auth code.
                onApiError(dialog -> generateOTP(new_phone, authenKey));
            }

        });
    }

}
