package com.dorsatia.vntaxi;

import android.content.Intent;

import com.dorsatia.vntaxi.ui.activity.login.verify.VerifyPhoneActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startWithoutUserOpensVerifyPhone() {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());
    }
}
