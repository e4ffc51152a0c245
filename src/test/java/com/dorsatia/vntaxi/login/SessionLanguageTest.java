/*
 * Robolectric tests of how a signed-in session ends and how the shown language switches. Each test
 * starts from a reset process, and mainIntent signs a phone in and runs LoadActivity to get the
 * Intent it starts MainActivity with, which the tests then build themselves. The two session tests
 * have the backend sign the phone out: one before the home screen loads, so its first calls fail,
 * and one after its socket has connected. Both expect assertSignedOutTo to hold afterwards. The
 * language tests click the language controls and compare visible texts before and after each
 * switch.
 */
package com.dorsatia.vntaxi.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.TestApp;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.ui.activity.login.verify.VerifyPhoneActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.ui.dialog.ChooseLanguagesDialog;
import com.dorsatia.vntaxi.ui.dialog.common.loading.LoadingViewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.TestApp.waitFor;
import static com.dorsatia.vntaxi.login.LoginTest.click;
import static com.dorsatia.vntaxi.login.LoginTest.landsOnMain;
import static com.dorsatia.vntaxi.login.LoginTest.message;
import static com.dorsatia.vntaxi.login.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The session ends (HTTP 401, socket signout) and the language switches. */
@RunWith(RobolectricTestRunner.class)
public class SessionLanguageTest {

    /**
     * Runs before every test in this class, so each one begins from a reset process state with the
     * maps factories prepared before any screen is built.
     */
    @Before
    public void newProcess() {
        TestApp.newProcess();
        TestApp.mapsFactories();
    }

    /** Signed in as phone, LoadActivity re-logs in; returns the Intent it starts MainActivity with. */
    static Intent mainIntent(String phone) {
        // The stored session is what LoadActivity logs in again with; landsOnMain then returns the
        // Intent it starts MainActivity with, which callers build with Robolectric.
        TestApp.signedIn(phone, "secret1");
        return landsOnMain(new Intent(RuntimeEnvironment.getApplication(), LoadActivity.class));
    }

    /**
     * Checks three sign-out effects together: the next started screen is LoadActivity, App reports
     * logged out, and the token is the empty string rather than null.
     */
    static void assertSignedOutTo(Intent next) {
        assertEquals(LoadActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(App.get().getLoginState());
        assertEquals("", UserManager.getInstance().getToken());
    }

    @Test
    public void expiredSessionAnswering401ReturnsToLoadWithUserCleared() {
        // Each test uses its own phone number, so the accounts held by the shared backend stay
        // separate between tests.
        String phone = "0916100011";
        Intent main = mainIntent(phone);
        backend.signOut(phone); // the server ends the session; the home screen's calls now get 401
        // setup() runs create, start and resume, so the home screen's first API calls happen here
        // and already meet the ended session.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(home.getString(R.string.message_error_auth_expired), message(home, "TAG_API_ERROR"));
        NotifyDialog dialog = (NotifyDialog) home.getSupportFragmentManager().findFragmentByTag("TAG_API_ERROR");
        // The dialog's positive button is the step that leads the app back to LoadActivity;
        // next(home) reads the Intent that click started.
        dialog.getView().findViewById(R.id.btnPositive).performClick();
        assertSignedOutTo(next(home));
    }

    @Test
    public void socketSignoutReturnsToLoadWithUserCleared() {
        String phone = "0916100012";
        Intent main = mainIntent(phone);
        // Unlike the 401 test, the trip-state binding is prepared before the home screen is built,
        // because this sign-out reaches the running screen over its connection rather than as a
        // failed call.
        TestApp.bindTripState();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Signing out before the backend sees the connection would leave nothing to deliver the
        // sign-out to, so the test waits for it first.
        waitFor(() -> backend.connected(phone));
        backend.signOut(phone);
        assertSignedOutTo(next(home));
    }

    @Test
    public void verifyPhoneToggleSwitchesShownTexts() {
        // Built with no Intent and no session; the first assertion fixes English as the default
        // shown language.
        ActivityController<VerifyPhoneActivity> verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup();
        assertEquals("Continue", ((Button) verify.get().findViewById(R.id.btnNext)).getText().toString());
        // Each language label is clicked in turn, and the button text must follow every switch,
        // including the switch back.
        click(verify.get(), R.id.txt_vietnam_language);
        assertEquals("Tiếp tục", ((Button) verify.get().findViewById(R.id.btnNext)).getText().toString());
        click(verify.get(), R.id.txt_english_language);
        assertEquals("Continue", ((Button) verify.get().findViewById(R.id.btnNext)).getText().toString());
    }

    @Test
    public void mainMenuLanguageSwitchesShownTextsWhileLoading() {
        // This test needs the signed-in main screen, because the language item lives in
        // MainActivity's menu.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent("0916100013")).setup();
        // The version name is read once and reused, so only the prefix in front of it has to
        // change with the language.
        String version = App.get().getVersionName();
        assertEquals("Version " + version, ((TextView) main.get().findViewById(R.id.tv_version)).getText().toString());
        // The home screen still waits for a location fix (its loading dialog shows) while the screen is recreated.
        for (String[] row : new String[][]{{"0", "Phiên bản "}, {"1", "Version "}}) {
            shadowOf(main.get()).clickMenuItem(R.id.menu_language);
            // Keeps the screen from before the switch: picking a language recreates the activity,
            // and main.get() then returns a new instance, which the later wait detects.
            MainActivity before = main.get();
            // The dialog is added after the menu click returns, so the test waits for it before
            // reading its list.
            waitFor(() -> before.getSupportFragmentManager().findFragmentByTag("ChooseLanguagesDialog") != null);
            ListView list = ((ChooseLanguagesDialog) before.getSupportFragmentManager().findFragmentByTag("ChooseLanguagesDialog"))
                    .getView().findViewById(R.id.rc_languages);
            int position = Integer.parseInt(row[0]);
            // Passing a null convertView makes the adapter inflate a fresh row, which is then
            // clicked as if it were on screen.
            View item = list.getAdapter().getView(position, null, list);
            assertNotNull(((ImageView) item.findViewById(R.id.iv_flag)).getDrawable()); // its flag from the assets
            // The item's position is also passed as its id, matching the arguments a real list tap
            // would give.
            list.performItemClick(item, position, position);
            waitFor(() -> main.get() != before);
            assertEquals(row[1] + version, ((TextView) main.get().findViewById(R.id.tv_version)).getText().toString());
            // the home screen's own texts follow too (a layout string, not a literal)
            assertEquals(main.get().getString(R.string.hint_drop_address), ((Button) main.get().findViewById(R.id.dropOutAddressContainer)).getText().toString());
            // Only the new screen's own loading dialog stays (the rebuilt one has no owner to close it).
            waitFor(() -> main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LoadingViewDialog).count() == 1);
        }
    }
}
