package com.dorsatia.vntaxi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (`mvn -B -q test -Pstart`, not part of `mvn test`): the stand-in backend, then the
 * app as Android starts it (MainApp, the launcher LoadActivity, each activity it starts), printing what each
 * screen shows. -Dstart.phone=... (and -Dstart.password=...) begins signed in as that user. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String phone = System.getProperty("start.phone", "");
        System.out.println("stand-in backend: " + TestApp.backend.apiUrl());
        TestApp.newProcess();
        if (!phone.isEmpty()) TestApp.signedIn(phone, System.getProperty("start.password", "123456"));
        // A device with location on, whose user allowed it.
        shadowOf(MainApp.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) MainApp.get().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent next = new Intent(MainApp.get(), LoadActivity.class);
        for (int screens = 0; next != null && screens < 10; screens++) {
            Activity shown;
            try {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            next = settle(shown);
            System.out.println("\n== " + shown.getClass().getSimpleName());
            print(shown.getWindow().getDecorView(), "   ");
            if (shown instanceof FragmentActivity) dialogs(((FragmentActivity) shown).getSupportFragmentManager());
        }
    }

    /** The dialogs the screen and its fragments show. */
    private static void dialogs(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                System.out.println("  [" + f.getClass().getSimpleName() + "]");
                print(((DialogFragment) f).getDialog().getWindow().getDecorView(), "     ");
            }
            if (f.isAdded()) dialogs(f.getChildFragmentManager());
        }
    }

    /** Runs the main looper until the screen starts one of the app's activities, or for 5 s; returns that Intent. */
    private static Intent settle(Activity a) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getPackageName().equals(a.getPackageName())) {
                shadowOf(Looper.getMainLooper()).idle();
                return i;
            }
            if (i != null) System.out.println("  (starts outside the app: " + i + ")");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) System.out.println(indent + t.getText());
            else if (t instanceof EditText && t.getHint() != null) System.out.println(indent + "[" + t.getHint() + "]");
        }
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) print(((ViewGroup) v).getChildAt(k), indent);
    }
}
