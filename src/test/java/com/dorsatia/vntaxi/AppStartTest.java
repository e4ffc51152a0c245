/*
 * Robolectric tests that launch LoadActivity against a test backend. They check which screen it
 * opens, with and without a stored user, the update dialog for a newer server version, and the
 * lock messages MainActivity shows. start() chains LoadActivity into MainActivity. Each test
 * begins in a fresh process with fine location granted, and tearDown resets the backend's version
 * and lock so later tests start unlocked.
 */
package com.dorsatia.vntaxi;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.ui.activity.login.verify.VerifyPhoneActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.dialog.UpdateNewVersion;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStateFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.accountdeletion.AccountDeletionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (silent re-login, version gate) and the lock gate as MainActivity meets it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestApp.newProcess();
        shadowOf(MainApp.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Restores 22805, one below the 22806 that newerServerVersionAsksForUpdateAndStops sets to
        // force the update dialog.
        backend.setServerVersion(22805);
        backend.setLockCode(0);
        TestApp.newProcess(); // a lock stays in the app's stored config
    }

    /** Launches LoadActivity as the launcher does; returns the screen it opens, built from its Intent. */
    private static MainActivity start() {
        // setup() runs create, start and resume, and waitFor then polls until LoadActivity
        // finishes itself after its asynchronous checks.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        waitFor(load::isFinishing);
        Intent next = shadowOf(load).getNextStartedActivity();
        // Fails any test in which the start leads somewhere other than MainActivity, such as the
        // update path.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the captured Intent passes on whatever extras LoadActivity
        // put in it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static NotifyDialog message(MainActivity main) {
        // Returns null when no dialog with the tag "MESSAGE" is attached, and the tests read that
        // as "not locked".
        return (NotifyDialog) main.getSupportFragmentManager().findFragmentByTag("MESSAGE");
    }

    @Test
    public void startWithoutUserOpensVerifyPhone() {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Read straight after setup without waitFor, so VerifyPhoneActivity must already have been
        // started while setup ran.
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedUserReLogsInSilentlyAndOpensMain() {
        // Stores a user and password so that LoadActivity re-logs in without showing the login
        // screen.
        TestApp.signedIn("0904000001", "matkhau1");
        MainActivity main = start();
        assertEquals("0904000001", UserManager.getInstance().getPhone()); // the user login_by_phone_no_pass returned
        // The free state fragment in main_container shows that MainActivity reached its normal
        // home state.
        Fragment state = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(state instanceof FreeStateFragment);
        assertNull(message(main)); // not locked
    }

    @Test
    public void newerServerVersionAsksForUpdateAndStops() {
        TestApp.signedIn("0904000002", "matkhau2");
        backend.setServerVersion(22806);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Polls until the UpdateNewVersion fragment is attached, because it appears only after the
        // backend answers.
        waitFor(() -> load.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateNewVersion));
        Fragment update = load.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UpdateNewVersion).findFirst().get();
        assertEquals(load.getString(R.string.message_update_new_version), ((TextView) update.getView().findViewById(R.id.txt_new_version_description)).getText().toString());
        // No started Intent proves that the start stopped at the update dialog instead of going
        // on.
        assertNull(shadowOf(load).getNextStartedActivity());
    }

    @Test
    public void lockedAppShowsBlockedState() {
        // Code 1 (province-config): lock-app gives the text.
        TestApp.signedIn("0904000003", "matkhau3");
        // With lock code 1, the message text must contain that code, as the expected string below
        // does.
        backend.setLockCode(1);
        MainActivity main = start();
        waitFor(() -> message(main) != null);
        assertEquals("Dịch vụ tại khu vực của bạn đang tạm dừng (mã 1).", message(main).message());

        // Code 999: the account's deletion, requested on another device, comes with the next re-login.
        backend.setLockCode(0);
        // Marks the account for deletion on the backend side, so the deletion arrives with the
        // re-login and not through this device.
        backend.side.requestDeletion("0904000003");
        MainActivity again = start();
        waitFor(() -> message(again) != null);
        // The message's first button then carries the account-deletion label.
        assertEquals(again.getString(R.string.text_button_deletion_account), message(again).titleButton1());
        FreeStateFragment home = (FreeStateFragment) again.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The deletion shows both as the dialog and as AccountDeletionFragment replacing the
        // booking block on the home screen.
        waitFor(() -> home.getChildFragmentManager().findFragmentById(R.id.block_booking_view) instanceof AccountDeletionFragment);
    }
}
