/*
 * Collects a phone number, lets the user switch between English and Vietnamese, and hands the
 * number to VerifyPresenter, which answers through onLogin, onRegistration or
 * showConfirmNewPassword. The Next button follows Utils.validatePhone as the user types, and
 * checkPhone shows the loading indicator that the presenter hides when its request ends. After the
 * confirm dialog the user goes to ForgetPasswordActivity; only a RESULT_OK return makes the
 * presenter open SignInActivity with its stored phone.
 */
package com.dorsatia.vntaxi.ui.activity.login.verify;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseActivity;
import com.dorsatia.vntaxi.ui.activity.ForgetPasswordActivity;
import com.dorsatia.vntaxi.ui.activity.login.RegistrationActivity;
import com.dorsatia.vntaxi.ui.activity.login.SignInActivity;
import com.dorsatia.vntaxi.ui.dialog.DialogConfirmNewPassword;
import com.dorsatia.vntaxi.utils.EditTextWatcher;
import com.dorsatia.vntaxi.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;

public class VerifyPhoneActivity extends BaseActivity<VerifyPresenter> implements VerifyContract.View {

    /**
     * Request code matched in onActivityResult to recognise the return from
     * ForgetPasswordActivity.
     */
    private static final int CODE_FORGET_PASSWORD = 100;
    public static           String TAG             = "VerifyPhoneActivity";

    @BindView(R.id.input_phone) AppCompatEditText phoneTxt;
    @BindView(R.id.btnNext) Button nextBtn;
    @BindView(R.id.txt_english_language) TextView txtEnglishLanguage;
    @BindView(R.id.txt_vietnam_language) TextView txtVietnamLanguage;

    CompositeDisposable disposables = new CompositeDisposable();

    @Override protected int layout() {
        return R.layout.activity_confirm_phone;
    }

    @Override
    protected void onViewCreated() {
        phoneTxt.addTextChangedListener(new EditTextWatcher() {

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each '#' in the input extends the allowed length by one character
                int countHashtag = s.toString().length() - s.toString()
                        .replace("#", "")
                        .length();
                // setFilters replaces every existing filter, so this length limit is rebuilt on
                // each edit: "0912345678" allows 10 characters, "09#12" allows 11.
                phoneTxt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(countHashtag + 10) });
                // Clears any error left by checkPhone as soon as the text changes.
                phoneTxt.setError(null);
                nextBtn.setEnabled(Utils.validatePhone(s));
            }
        });

        refreshLanguageView();

        phoneTxt.requestFocus();
    }

    private void refreshLanguageView(){
        // Any language other than "vi" is treated as English; the current one is tinted
        // primary_dark and made unclickable.
        if(getCurrentLanguage().getLanguage().equals("vi")){
            txtVietnamLanguage.setTextColor(getResources().getColor(R.color.primary_dark));
            txtVietnamLanguage.setClickable(false);
        }else{
            txtEnglishLanguage.setTextColor(getResources().getColor(R.color.primary_dark));
            txtEnglishLanguage.setClickable(false);
        }
    }

    @Override protected void initializePresenter(Bundle savedInstanceState) {
        // The activity itself is the presenter's Context.
        mPresenter = new VerifyPresenter(this);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window decoration is reapplied both here and in onResume.
        Utils.Windows.decorWindows(this);
    }

    @Override protected void onResume() {
        super.onResume();
        Utils.Windows.decorWindows(this);
    }

    @OnClick(R.id.btnNext)
    public void onNextClick(View view) {
        checkPhone();
    }

    @Override
    public void checkPhone() {
        // Validation is repeated because the presenter's retry dialog calls checkPhone directly,
        // not only the Next button.
        if (!Utils.validatePhone(phoneTxt.getText().toString())) {
            phoneTxt.setError(getString(R.string._error_phone_empty));
        } else {
            // Matched by hideLoading in the presenter's doFinally once the request succeeds or
            // fails.
            showLoading();
            String phone = phoneTxt.getText().toString().trim();
            mPresenter.checkPhoneExist(phone);
        }
    }

    @Override
    public void onLogin(String mPhoneResult) {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra(SignInActivity.TEXT_PHONE, mPhoneResult);
        startActivity(intent);
    }

    @Override public void onRegistration(String mPhoneResult) {
        Intent intent = new Intent(this, RegistrationActivity.class);
        // The literal "TEXT_PHONE" equals SignInActivity.TEXT_PHONE, so both screens read the same
        // key.
        intent.putExtra("TEXT_PHONE", mPhoneResult);
        startActivity(intent);
    }

    /**
     * Shows a confirm dialog; confirming opens ForgetPasswordActivity with the trimmed phone under
     * "ARG_PHONE_NUMBER" and awaits its result.
     */
    @Override public void showConfirmNewPassword() {
        DialogConfirmNewPassword dialogConfirmNewPassword = new DialogConfirmNewPassword();
        dialogConfirmNewPassword.setConfirmCallback(new DialogConfirmNewPassword.DialogConfirmCallback() {
            @Override public void onConfirm(DialogConfirmNewPassword dialog) {
                Bundle bundle = new Bundle();
                bundle.putString("ARG_PHONE_NUMBER", phoneTxt.getText().toString().trim().toString().trim());

                Intent i = new Intent(VerifyPhoneActivity.this, ForgetPasswordActivity.class);
                i.putExtras(bundle);
                startActivityForResult(new Intent(i), CODE_FORGET_PASSWORD);
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // after the activity has saved its state.
                dialog.dismissAllowingStateLoss();
            }
        });
        dialogConfirmNewPassword.show(getSupportFragmentManager(), "");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed reset leaves the user on this screen; only RESULT_OK goes on to
        // sign-in.
        if (requestCode == CODE_FORGET_PASSWORD && resultCode == RESULT_OK) {
            mPresenter.login();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.txt_english_language)
    public void onEnglishClick(View view){
        // Switches the language and refreshes the label highlight.
        setLanguage("en");
        refreshLanguageView();
    }

    @OnClick(R.id.txt_vietnam_language)
    public void onVietnamClick(View view){
        setLanguage("vi");
        refreshLanguageView();
    }
}
