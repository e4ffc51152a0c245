/*
 * Signs a user in with the phone number handed over by the previous screen and a password of at
 * least six characters. The trimmed phone and the password's Encode.md5 digest go to
 * TaxiApiService.login. Result "1" stores the user and token in UserManager, marks the app logged
 * in and restarts at LoadActivity. Any other result shows the server message, and a network error
 * offers a retry of the whole sign-in.
 */
package com.dorsatia.vntaxi.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseActivity;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.ui.activity.ForgetPasswordActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.utils.EditTextWatcher;
import com.dorsatia.vntaxi.utils.Encode;
import com.dorsatia.vntaxi.utils.Utils;

public class SignInActivity extends BaseActivity {
    /**
     * Request code for ForgetPasswordActivity; onActivityResult here only calls super.
     */
    private static final int ID_FORGET_PASSWORD = 100;
    /**
     * Extra key under which callers such as VerifyPhoneActivity put the phone number before
     * starting this screen.
     */
    public static final String TEXT_PHONE = "TEXT_PHONE";
    private static final String TAG = "SignInActivity";

    @BindView(R.id.edit_phone) TextView edit_phone;
    @BindView(R.id.tvForgetPassword) TextView tvForget;
    @BindView(R.id.edit_password) AppCompatEditText edit_password;
    @BindView(R.id.btn_sigin) View signBtn;

    @Override protected int layout() {
        return R.layout.activity_signin;
    }

    @Override protected void onResume() {
        super.onResume();
        Utils.Windows.decorWindows(this);
    }

    private void setPhone() {
        // A missing extra yields null, which the TextView shows as empty text.
        String mPhoneResult = getIntent().getStringExtra(TEXT_PHONE);
        edit_phone.setText(mPhoneResult);

        edit_password.requestFocus();
        edit_password.addTextChangedListener(new EditTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Enables sign-in only at six or more characters: "12345" disables the button and
                // "123456" enables it. The watcher fires only on edits, so before the first
                // keystroke the button keeps its layout state.
                signBtn.setEnabled(s == null || s.length() >= 6);
            }
        });
    }

    @Override protected void onViewCreated() {
    }

    @Override protected void initializePresenter(Bundle savedInstanceState) {
        setPhone();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; this only turns on the Up arrow, which onOptionsItemSelected maps
        // to finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_sigin)
    public void onSigninClick(View view) {
        signIn();
    }

    /**
     * Re-checks the password because the retry dialog calls signIn directly, bypassing the
     * button's enabled state.
     */
    private void signIn() {
        String password = edit_password.getText().toString();

        // A five-character password such as "abc12" fails here and gets the password_incorrect
        // error; "abc123" proceeds.
        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
            showLoading();
            String phone        = edit_phone.getText().toString().trim();
            // The phone is trimmed but the password is hashed exactly as typed.
            String md5_password = Encode.md5(password);

            TaxiApiService service = new TaxiApiService();
            // doFinally hides the loading indicator after either the success or the error branch,
            // pairing with showLoading above.
            service.login(phone, md5_password).doOnSuccess((loginResult) -> {
                if (loginResult.getResult().equals("1")) {
                    UserManager.getInstance().setUser(loginResult.getUser());
                    UserManager.getInstance().setToken(loginResult.getToken());
                    App.get().setLoginSate(true);
                    openSplashScreen();
                }else{
                    // Any result other than "1" shows the server's message with a single OK button
                    // that only dismisses the dialog.
                    showMessage("", loginResult.getMessage(), "OK", NotifyDialog::dismiss);
                }
            }).doOnError(error -> onApiError(new NotifyDialog.OnButtonClickListener() {
                @Override
                public void onClick(NotifyDialog notifyDialog) {
                    signIn();
                    notifyDialog.dismiss();
                }
            })).doFinally(this::hideLoading).subscribe();
        } else {
            edit_password.setError(getString(R.string.password_incorrect));
            edit_password.requestFocus();
        }
    }

    private void openSplashScreen() {
        Intent intent = new Intent(this, LoadActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from LoadActivity cannot return
        // to this screen or the phone screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    @OnClick(R.id.tvForgetPassword)
    public void onForgetClick(View view) {
        Bundle bundle = new Bundle();
        // Uses the same "ARG_PHONE_NUMBER" key that VerifyPhoneActivity uses when opening
        // ForgetPasswordActivity.
        bundle.putString("ARG_PHONE_NUMBER", edit_phone.getText().toString().trim());

        Intent i = new Intent(this, ForgetPasswordActivity.class);
        i.putExtras(bundle);
        startActivityForResult(i, ID_FORGET_PASSWORD);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
