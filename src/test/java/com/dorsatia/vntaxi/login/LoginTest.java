/*
 * Walks the sign-in, registration and password-reset screens under Robolectric against the test
 * backend, building each next screen from the intent the previous one started. OTP screens return
 * their results by hand through returnResult, and codes are read from the backend and typed on the
 * on-screen keypad, as a user would. Validation tests check that bad input only sets field errors
 * and starts nothing. Each test begins from a fresh process with a device id set.
 */
package com.dorsatia.vntaxi.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.TestApp;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.ui.activity.ForgetPasswordActivity;
import com.dorsatia.vntaxi.ui.activity.ForgetPasswordOTPConfirmActivity;
import com.dorsatia.vntaxi.ui.activity.OTPConfirmActivity;
import com.dorsatia.vntaxi.ui.activity.login.RegistrationActivity;
import com.dorsatia.vntaxi.ui.activity.login.SignInActivity;
import com.dorsatia.vntaxi.ui.activity.login.verify.VerifyPhoneActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.dialog.DialogConfirmNewPassword;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in, register with OTP, reset the password by OTP; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Ordered so the digit is the index: KEYS[d - '0'] for '7' is t9_key_7.
     */
    static final int[] KEYS = {R.id.t9_key_0, R.id.t9_key_1, R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4,
            R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9};

    /** A fresh app process on a device (which has an ANDROID_ID), with the stand-in up before check_phone goes out. */
    @Before
    public void newProcess() {
        TestApp.newProcess();
        TestApp.deviceId();
    }

    /** ButterKnife ignores a second click until the main looper has run. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static Intent next(Activity a) {
        // Peeks while waiting and removes the intent only once it is there, so the poll itself
        // consumes nothing.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the previous screen started something other than the expected screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The phone typed on the first screen and "Next". */
    static Intent checkPhone(String phone) {
        // A new VerifyPhoneActivity each time; the returned intent leads to registration for an
        // unknown phone and to sign-in for a known one.
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        type(verify, R.id.input_phone, phone);
        click(verify, R.id.btnNext);
        return next(verify);
    }

    /** Types the code on the OTP screen's keypad, as a person reads it from the SMS. */
    static void typeOtp(Activity a, String phone) {
        waitFor(() -> backend.lastOtp(phone) != null);
        // The code is expected to be digits only; each digit is clicked through click, which idles
        // between taps.
        for (char d : backend.lastOtp(phone).toCharArray()) click(a, KEYS[d - '0']);
    }

    static void returnResult(Activity caller, Intent request, Activity callee) {
        // The callee's result code and data are only final once it is finishing.
        waitFor(callee::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    static String message(FragmentActivity a, String tag) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // NotifyDialog shows asynchronously, so the helper waits for its tag before reading its
        // message.
        return ((NotifyDialog) a.getSupportFragmentManager().findFragmentByTag(tag)).message();
    }

    /** LoadActivity re-logs in with the stored token and opens the main screen (location usable). */
    static Intent landsOnMain(Intent load) {
        Application app = RuntimeEnvironment.getApplication();
        // LoadActivity goes to the main screen only when location is usable, so both the
        // permission and the GPS provider are set first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent main = next(open(LoadActivity.class, load));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void newPhoneRegistersWithOtpAndLandsSignedIn() {
        String phone = "0916100001";
        // An unknown phone leads to RegistrationActivity with the phone already filled in.
        RegistrationActivity reg = open(RegistrationActivity.class, checkPhone(phone));
        assertEquals(phone, ((TextView) reg.findViewById(R.id.edit_phone)).getText().toString());
        type(reg, R.id.edit_fullname, "Tran Thi B");
        type(reg, R.id.edit_password, "secret1");
        type(reg, R.id.edit_retype_password, "secret1");
        click(reg, R.id.btn_register);
        Intent otpRequest = next(reg);
        OTPConfirmActivity otp = open(OTPConfirmActivity.class, otpRequest);
        typeOtp(otp, phone);
        // The OTP result goes back to registration, which then starts LoadActivity; the login
        // state is already true by then.
        returnResult(reg, otpRequest, otp);
        Intent load = next(reg);
        assertTrue(App.get().getLoginState());
        landsOnMain(load);
    }

    @Test
    public void knownPhoneWrongPasswordGetsServerErrorRightOneSignsIn() {
        String phone = "0916100002";
        backend.addClient(phone, "secret1", "Le Van C");
        SignInActivity signIn = open(SignInActivity.class, checkPhone(phone));
        type(signIn, R.id.edit_password, "secret2");
        click(signIn, R.id.btn_sigin);
        // A wrong password gets the server's message in a dialog tagged MESSAGE, and the user
        // stays signed out.
        assertEquals("Mật khẩu không đúng", message(signIn, "MESSAGE"));
        assertFalse(App.get().getLoginState());
        type(signIn, R.id.edit_password, "secret1");
        click(signIn, R.id.btn_sigin);
        landsOnMain(next(signIn));
    }

    @Test
    public void forcedResetByOtpThenSignInWithNewPassword() {
        String phone = "0916100003";
        backend.addClient(phone, "secret1", "Pham Thi D");
        backend.forcePasswordReset(phone);
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        type(verify, R.id.input_phone, phone);
        click(verify, R.id.btnNext);
        // A phone flagged for reset gets a DialogConfirmNewPassword under an empty tag instead of
        // the sign-in screen.
        waitFor(() -> verify.getSupportFragmentManager().findFragmentByTag("") instanceof DialogConfirmNewPassword);
        Fragment confirm = verify.getSupportFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.btn_confirm).performClick();
        // Idling lets the confirm click start ForgetPasswordActivity before next looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent resetRequest = next(verify);
        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, resetRequest);
        type(reset, R.id.edit_password, "newpass1");
        type(reset, R.id.edit_retype_password, "newpass1");
        click(reset, R.id.btn_confirm);
        Intent otpRequest = next(reset);
        ForgetPasswordOTPConfirmActivity otp = open(ForgetPasswordOTPConfirmActivity.class, otpRequest);
        typeOtp(otp, phone);
        returnResult(reset, otpRequest, otp);
        // The results unwind in order, OTP to reset and then reset to verify; only then does
        // verify open sign-in.
        returnResult(verify, resetRequest, reset);
        SignInActivity signIn = open(SignInActivity.class, next(verify));
        type(signIn, R.id.edit_password, "secret1");
        click(signIn, R.id.btn_sigin);
        // After the reset the old password is refused and only the new one signs in.
        assertEquals("Mật khẩu không đúng", message(signIn, "MESSAGE"));
        type(signIn, R.id.edit_password, "newpass1");
        click(signIn, R.id.btn_sigin);
        landsOnMain(next(signIn));
    }

    static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    @Test
    public void phoneMustBeTenDigitsStartingWithZero() {
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        View next = verify.findViewById(R.id.btnNext);
        // Nine digits, or ten digits not starting with 0 (as in 1916100004), leave Next disabled.
        type(verify, R.id.input_phone, "091610000");
        assertFalse(next.isEnabled());
        type(verify, R.id.input_phone, "1916100004");
        assertFalse(next.isEnabled());
        // A click while the number is invalid still runs the check: it sets the field error and
        // starts nothing.
        click(verify, R.id.btnNext);
        assertEquals(verify.getString(R.string._error_phone_empty), error(verify, R.id.input_phone));
        assertNull(shadowOf(verify).getNextStartedActivity());
        type(verify, R.id.input_phone, "0916100004");
        assertTrue(next.isEnabled());
        // A valid number enables Next and clears the error.
        assertNull(error(verify, R.id.input_phone));
    }

    @Test
    public void emptyOrBadFieldsShowErrorsAndSendNothing() {
        String phone = "0916100005";
        // RegistrationActivity takes the phone under TEXT_PHONE, as the verify screen passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("TEXT_PHONE", phone);
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        click(reg, R.id.btn_register);
        // With everything empty, both the name and the password report errors on one click.
        assertEquals(reg.getString(R.string.txt_must_be_not_empty), error(reg, R.id.edit_fullname));
        assertEquals(reg.getString(R.string.password_empty), error(reg, R.id.edit_password));
        type(reg, R.id.edit_fullname, "Vo Van E");
        type(reg, R.id.edit_email, "vo.van.e@");
        // Each field breaks one rule: "vo.van.e@" has no domain, "12345" is 5 characters (fewer
        // than six), and the retype differs from the password.
        type(reg, R.id.edit_password, "12345");
        type(reg, R.id.edit_retype_password, "123456");
        click(reg, R.id.btn_register);
        assertEquals(reg.getString(R.string.error_email_invalid), error(reg, R.id.edit_email));
        assertEquals(reg.getString(R.string.error_password_less_then_six), error(reg, R.id.edit_password));
        assertEquals(reg.getString(R.string.error_password_not_equal), error(reg, R.id.edit_retype_password));

        SignInActivity signIn = open(SignInActivity.class, new Intent(reg, SignInActivity.class).putExtra("TEXT_PHONE", phone));
        click(signIn, R.id.btn_sigin);
        assertEquals(signIn.getString(R.string.password_incorrect), error(signIn, R.id.edit_password));

        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, new Intent(reg, ForgetPasswordActivity.class));
        click(reset, R.id.btn_confirm);
        assertEquals(reset.getString(R.string._error_phone_empty), error(reset, R.id.input_phone));
        assertEquals(reset.getString(R.string.password_empty), error(reset, R.id.edit_password));
        assertNull(shadowOf(reset).getNextStartedActivity());
        // The loading dialog is shown only while a request runs; its absence on both screens means
        // nothing was sent.
        for (FragmentActivity a : new FragmentActivity[]{reg, signIn}) // no request went out
            assertNull(a.getSupportFragmentManager().findFragmentByTag("LoadingDialogTAG"));
    }

    @Test
    public void otpResendShowsOnlyAfterCountdownAndSendsNewCode() {
        String phone = "0916100006";
        // The OTP screen is opened directly, so the API base that the phone check would normally
        // set is set here.
        MainApp.get().domainIns.setResApi(backend.apiUrl()); // as check_phone left it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPConfirmActivity.class)
                .putExtra("ARG_PHONE", phone).putExtra("ARG_MESSAGE", "Mã OTP đã được gửi").putExtra("ARG.RECOMFIRM", false);
        OTPConfirmActivity otp = Robolectric.buildActivity(OTPConfirmActivity.class, intent).setup().get();
        View resend = otp.findViewById(R.id.btn_resend);
        TextView left = otp.findViewById(R.id.txt_timing);
        // 100 seconds into the countdown the resend button is still hidden and a positive count is
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(100));
        assertEquals(View.INVISIBLE, resend.getVisibility());
        assertTrue(left.getText().toString().matches("[1-9]\\d* seconds"));
        // After 130 seconds in all, the count has reached 0 and resend appears.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertEquals("0 seconds", left.getText().toString());
        assertEquals(View.VISIBLE, resend.getVisibility());
        click(otp, R.id.btn_resend);
        assertEquals(View.INVISIBLE, resend.getVisibility());
        // Resend hides the button again and restarts the count at 120 seconds.
        assertEquals("120 seconds", left.getText().toString());
        waitFor(() -> backend.lastOtp(phone) != null);
        // The notice is updated from the resend answer and ends with the phone number.
        waitFor(() -> ((TextView) otp.findViewById(R.id.txt_otp_notify)).getText().toString().endsWith(phone));
        typeOtp(otp, phone);
        waitFor(otp::isFinishing);
        // A correct code finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
    }
}
