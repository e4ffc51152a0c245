/*
 * Robolectric tests of the account flows: profile editing with password confirmation, avatar and
 * password change, account deletion, the server's lock codes with revoking a deletion, and push
 * messages. Each test opens the main screen through SideScreensTest's openMain or startApp against
 * the shared backend and reaches the profile or dialogs from there. The screens add dialogs after
 * asynchronous calls, so dialog waits until a tagged fragment exists and has a view before
 * returning it, and closeSuccessMessage builds on it. The test that changes the backend's lock
 * code resets it in a finally block, so later tests start unlocked.
 */
package com.dorsatia.vntaxi.side;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.TestApp;
import com.dorsatia.vntaxi.gcm.MyFirebaseMessagingService;
import com.dorsatia.vntaxi.gcm.NotifyDataModal;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.ui.activity.login.SignInActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.profile.ProfileActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStateFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.accountdeletion.AccountDeletionFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.TestApp.waitFor;
import static com.dorsatia.vntaxi.side.SideScreensTest.HANOI;
import static com.dorsatia.vntaxi.side.SideScreensTest.freeState;
import static com.dorsatia.vntaxi.side.SideScreensTest.openFromMenu;
import static com.dorsatia.vntaxi.side.SideScreensTest.openMain;
import static com.dorsatia.vntaxi.side.SideScreensTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, account deletion and its revoke, the app lock, and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class SideAccountTest {

    /** The dialog shown under the tag once its view exists. */
    static <T extends Fragment> T dialog(FragmentActivity screen, String tag) {
        // Both checks are needed: a fragment can be found by tag as soon as it is committed, but
        // its view exists only after creation, and callers reach into that view at once.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        // T is chosen by the caller through the assignment or an explicit type argument; a wrong
        // choice fails with ClassCastException at the caller, not here.
        @SuppressWarnings("unchecked") T d = (T) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return d;
    }

    static void closeSuccessMessage(FragmentActivity screen) {
        // Pressing the close button of the success dialog is the step each flow takes after a
        // successful server call.
        dialog(screen, "TAG_SUCCESS_MESSAGE").getView().findViewById(R.id.btn_close).performClick();
    }

    @Test
    public void profileEditIsSavedAfterPasswordAndShownBack() {
        MainActivity main = openMain("0977200001", HANOI).get();
        ProfileActivity profile = openFromMenu(main, R.id.menu_profile, ProfileActivity.class);
        EditText name = profile.findViewById(R.id.edt_fullname);
        // Waits for the loaded name, so the edits below are made after the profile's data has
        // arrived.
        waitFor(() -> "Nguyen Van A".contentEquals(name.getText()));
        name.setText("Trần Thị Mai");
        ((EditText) profile.findViewById(R.id.edt_email)).setText("mai@vntaxi.vn");
        ((EditText) profile.findViewById(R.id.edt_identity_card)).setText("001190012345");
        // Save does not send on its own; it opens the password confirmation dialog handled below.
        profile.findViewById(R.id.btn_save).performClick();

        // A wrong password keeps the dialog open with an error; nothing is saved.
        DialogFragment confirm = dialog(profile, "PasswordConfirmDialog");
        EditText password = confirm.getView().findViewById(R.id.tv_password);
        password.setText("wrong12");
        confirm.getView().findViewById(R.id.btnConfirm).performClick();
        // The error is set after the server answers, so the test waits for it; the dialog stays
        // open for the second try.
        waitFor(() -> password.getError() != null);
        password.setText("secret1");
        confirm.getView().findViewById(R.id.btnConfirm).performClick();
        // The success dialog only appears once the correct password is accepted and the profile is
        // saved.
        closeSuccessMessage(profile);

        // A newly built profile screen loads from the backend again, so matching values show the
        // save reached the server and not only the old screen's fields.
        ProfileActivity again = openFromMenu(main, R.id.menu_profile, ProfileActivity.class);
        EditText shown = again.findViewById(R.id.edt_fullname);
        waitFor(() -> "Trần Thị Mai".contentEquals(shown.getText()));
        assertEquals("mai@vntaxi.vn", ((EditText) again.findViewById(R.id.edt_email)).getText().toString());
        assertEquals("001190012345", ((EditText) again.findViewById(R.id.edt_identity_card)).getText().toString());
    }

    @Test
    public void galleryAvatarIsShownBackAndNewPasswordAloneSignsIn() {
        MainActivity main = openMain("0977200005", HANOI).get();
        ProfileActivity profile = openFromMenu(main, R.id.menu_profile, ProfileActivity.class);
        // A filled phone field marks the profile as loaded before the avatar is tapped.
        waitFor(() -> ((TextView) profile.findViewById(R.id.tv_phone)).length() > 0);

        // A picture picked in the gallery is uploaded; the reloaded profile shows it from the server's link.
        Bitmap picked = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compressed to PNG bytes, so the content Uri below yields a real image file.
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers the bytes under the content Uri, so when the profile opens that Uri through
        // its ContentResolver it reads this picture.
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        profile.findViewById(R.id.iv_avatar).performClick();
        ListView sources = dialog(profile, "ChoosePhotoDialog").getView().findViewById(R.id.lv_choose);
        // Row 0 of the choose-photo list is the gallery source, as the ACTION_GET_CONTENT check on
        // the started Intent confirms.
        sources.performItemClick(null, 0, 0);
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Delivers the pick as the gallery would, with RESULT_OK and the Uri as the result's data.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        ImageView avatar = profile.findViewById(R.id.iv_avatar);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso hands results over in 200 ms batches, on the paused clock
            return avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8;
        });
        // Checking the height as well as the width confirms the picture is shown at its own size.
        assertEquals(6, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());

        profile.findViewById(R.id.btn_change_password).performClick();
        View change = dialog(profile, "ChangePasswordDialog").getView();
        ((EditText) change.findViewById(R.id.tv_password)).setText("secret1");
        ((EditText) change.findViewById(R.id.tv_new_password)).setText("newpass9");
        ((EditText) change.findViewById(R.id.tv_retype_password)).setText("newpass9");
        // The current password and a new password typed twice are what the change dialog sends on
        // confirm.
        change.findViewById(R.id.btn_confirm).performClick();
        closeSuccessMessage(profile);

        // A fresh sign-in screen with the phone passed as an extra, so only the password has to be
        // typed.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                new Intent(profile, SignInActivity.class).putExtra(SignInActivity.TEXT_PHONE, "0977200005")).setup().get();
        EditText password = signIn.findViewById(R.id.edit_password);
        password.setText("secret1");
        signIn.findViewById(R.id.btn_sigin).performClick();
        // The old password must now be refused, with the message shown in the dialog tagged
        // MESSAGE.
        assertEquals("Mật khẩu không đúng", SideAccountTest.<NotifyDialog>dialog(signIn, "MESSAGE").message());
        password.setText("newpass9");
        signIn.findViewById(R.id.btn_sigin).performClick();
        // Only the new password lets sign-in go on to LoadActivity.
        TestApp.started(signIn, LoadActivity.class);
    }

    @Test
    public void deletingAccountAsksPasswordThenLogsOut() {
        MainActivity main = openMain("0977200002", HANOI).get();
        ProfileActivity profile = openFromMenu(main, R.id.menu_profile, ProfileActivity.class);
        waitFor(() -> ((TextView) profile.findViewById(R.id.tv_phone)).length() > 0);
        profile.findViewById(R.id.btn_delete_account).performClick();

        DialogFragment confirm = dialog(profile, "PasswordConfirmDeleteAccountDialog");
        EditText password = confirm.getView().findViewById(R.id.editPassword);
        // The hint comes from a string resource, so the check holds in whichever language is
        // active.
        assertEquals(profile.getString(R.string.hint_password_confirm), password.getHint().toString());
        password.setText("wrong12");
        confirm.getView().findViewById(R.id.btnAccept).performClick();
        // Only waits for the error dialog; the login state checked next shows the wrong password
        // deleted nothing.
        dialog(profile, "TAG_ERROR_MESSAGE");
        assertTrue(App.get().getLoginState());

        password.setText("secret1");
        confirm.getView().findViewById(R.id.btnAccept).performClick();
        closeSuccessMessage(profile);
        // After the deletion succeeds and its message is closed, the profile restarts the app from
        // LoadActivity with the user logged out.
        TestApp.started(profile, LoadActivity.class);
        assertFalse(App.get().getLoginState());
    }

    @Test
    public void lockCodesBlockTheMainScreenAndDeletionIsRevoked() {
        // Code 1: the server's text for the province.
        backend.setLockCode(1);
        // The finally block sets the code back to 0 even if an assertion fails, so other tests'
        // main screens are not locked.
        try {
            MainActivity locked = openMain("0977200003", HANOI).get();
            TextView text = dialog(locked, "MESSAGE").getView().findViewById(R.id.txt_message_dialog);
            // The dialog appears before its text is final, so the test waits until the backend's
            // message for code 1 is shown.
            waitFor(() -> text.getText().toString().contains("mã 1"));
        } finally {
            backend.setLockCode(0);
        }

        // Code 999: a deletion requested on another device blocks booking until it is revoked here.
        backend.side.requestDeletion("0977200003");
        // startApp, unlike openMain, keeps the process and the stored session, so the same account
        // starts the app again.
        MainActivity main = startApp(HANOI).get();
        // The deletion request turns up as lock code 999 in the app config read at start.
        assertEquals(999, App.get().getAppConfig().getLockApp());
        dialog(main, "MESSAGE");
        FreeStateFragment home = freeState(main);
        // The block appears as a child fragment of the free state, added once the lock is known.
        waitFor(() -> home.getChildFragmentManager().findFragmentById(R.id.block_booking_view) instanceof AccountDeletionFragment);
        home.getChildFragmentManager().findFragmentById(R.id.block_booking_view).getView()
                .findViewById(R.id.btnCancelDeletionAccount).performClick();
        closeSuccessMessage(main);
        // Revoking the deletion restarts the app from LoadActivity.
        TestApp.started(main, LoadActivity.class);

        MainActivity free = startApp(HANOI).get();
        // On the next start the lock code is back to 0 and no block fragment is added.
        assertEquals(0, App.get().getAppConfig().getLockApp());
        assertNull(freeState(free).getChildFragmentManager().findFragmentById(R.id.block_booking_view));
    }

    @Test
    public void pushTokenIsSentAndType8RefetchesBookingAndOpensMain() {
        // getInstance throws IllegalStateException while WorkManager is not yet set up; the catch
        // sets it up with a default Configuration, and when it is already set up the call just
        // returns it.
        try {
            WorkManager.getInstance(MainApp.get());
        } catch (IllegalStateException notYet) { // what androidx.startup's provider does on a device
            WorkManager.initialize(MainApp.get(), new Configuration.Builder().build());
        }
        openMain("0977200004", HANOI);
        // The service is built and created directly, and its callbacks are then called by hand, as
        // the messaging library would call them.
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        fcm.onNewToken("fcm-token-1");
        // Sending the token happens in the background, so the test waits until the backend holds
        // it.
        waitFor(() -> "fcm-token-1".equals(backend.fcmToken("0977200004")));
        // The account's session starts anew on the server (which knows no token then): the app's login sends it.
        String booking = backend.side.bookByHotline("0977200004", HANOI.latitude, HANOI.longitude, LocalDateTime.now(ZoneOffset.UTC).plusHours(2));
        TestApp.signedIn("0977200004", "secret1");
        ActivityController<MainActivity> mainCtl = startApp(HANOI);
        // The new session's login must send the token the app already has.
        waitFor(() -> "fcm-token-1".equals(backend.fcmToken("0977200004")));

        // The call centre cancels the booking and pushes type 8: the main screen fetches it again.
        FreeStateFragment home = freeState(mainCtl.get());
        // Waiting until the booking is loaded means the later change can only come from a fresh
        // fetch.
        waitFor(home::hasBooking);
        // The backend cancels first, so the fetch prompted by the push finds no booking.
        backend.side.cancelByHotline(booking);
        NotificationManager notifications = (NotificationManager) MainApp.get().getSystemService(Context.NOTIFICATION_SERVICE);
        fcm.onMessageReceived(new RemoteMessage.Builder("vntaxi@fcm.googleapis.com").addData("type", "8")
                .addData("title", "Chuyến đặt trước").addData("body", "Tổng đài đã hủy chuyến đặt trước của bạn").addData("data", "{}").build());
        waitFor(() -> !home.hasBooking());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // The type 8 push shows exactly one notification.
        assertEquals(1, shown.size());

        // Type 9 is not shown.
        fcm.onMessageReceived(new RemoteMessage.Builder("vntaxi@fcm.googleapis.com").addData("type", "9")
                .addData("title", "x").addData("body", "y").build());
        // The type 9 message leaves the count at one, since it is not shown.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // The notification's PendingIntent keeps the Intent it will start, and Robolectric's
        // shadow returns it unsent.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        NotifyDataModal data = tap.getParcelableExtra(MyFirebaseMessagingService.ARG_DATA);
        assertNotNull(data);
        // Delivers the tap's Intent to the running main screen, which must show the pushed body in
        // its trip notice dialog.
        mainCtl.newIntent(tap);
        TextView message = dialog(mainCtl.get(), "TAG_DLG_TRIP_NOTI").getView().findViewById(R.id.message_txt);
        assertEquals("Tổng đài đã hủy chuyến đặt trước của bạn", message.getText().toString());
    }
}
