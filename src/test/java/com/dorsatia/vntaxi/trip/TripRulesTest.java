/*
 * Checks edge rules of the trip flow on a Robolectric main screen fed by the scripted backend. The
 * rules covered are which config interval the serving screen polls at, that two fare answers open
 * one dialog, that a rated trip locks its stars, and how status and notification codes the app
 * does not name move the main container's fragment. Trips are built with TripTest's static
 * helpers, so their call order applies here too: openMain first, then acceptedTrip, then serve and
 * complete.
 */
package com.dorsatia.vntaxi.trip;

import android.os.Looper;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.payment.payconfirm.pricecomfirmation.PriceConfirmationDialog;
import com.dorsatia.vntaxi.ui.fragment.StatusCompleteFragment;
import com.dorsatia.vntaxi.ui.fragment.tripstate.accepted.StatusOneFragment;
import com.dorsatia.vntaxi.ui.fragment.tripstate.serving.StatusServingFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.TestApp.waitFor;
import static com.dorsatia.vntaxi.trip.TripTest.acceptedTrip;
import static com.dorsatia.vntaxi.trip.TripTest.openMain;
import static com.dorsatia.vntaxi.trip.TripTest.state;
import static com.dorsatia.vntaxi.trip.TripTest.trips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies activities, fragments and a paused main looper without a device, and the
 * tests advance that looper by hand through shadowOf.
 */
@RunWith(RobolectricTestRunner.class)
public class TripRulesTest {
    /**
     * Runs before every test, so no state from an earlier test carries into this one.
     */
    @Before
    public void newProcess() {
        // This is the same process reset TripTest runs before each of its own tests.
        com.dorsatia.vntaxi.TestApp.newProcess();
    }

    /**
     * Runs after each test, even a failing one.
     */
    @After
    public void closeMain() {
        // This closes TripTest's single static controller, which holds the activity that openMain
        // built here as well.
        TripTest.closeScreen();
    }

    /** The serving screen polls request/status at the config's status2_interval, not status1_interval, and opens one fee dialog. */
    @Test
    public void servingPollsAtTheServingIntervalFromConfig() {
        // Pushing status1_interval out to 60 means a poll counted below can only come from the
        // serving interval of "1".
        backend.setConfig("status1_interval", 60);
        backend.setConfig("status2_interval", "1");
        // backend is static in TestApp, so the finally block restores both intervals even when an
        // assertion or wait fails. Otherwise a later test would run with the changed intervals.
        try {
            MainActivity main = openMain("0917200001");
            // Uses the variant without a drop-off, so the serving screen can come up without
            // placing a map marker.
            String id = acceptedTrip(main, "0917200001", 0, 0, "");
            trips().serve(id);
            waitFor(() -> state(main) instanceof StatusServingFragment);
            // The baseline is read after the serving screen shows; getOrDefault yields 0 when the
            // backend has not counted a poll yet.
            int polls = (int) trips().trip(id).getOrDefault("polls", 0);
            // A count above the baseline proves that at least one further poll ran while the
            // serving screen was active.
            waitFor(() -> (int) trips().trip(id).get("polls") > polls);
            // Once this fare is set, the next poll answers with it, and that answer opens
            // PriceConfirmationDialog.
            trips().askFare(id, 5000);
            // The fee dialog is added to the state fragment's child manager, not to the activity's
            // manager, so every lookup below goes through this manager.
            FragmentManager dialogs = state(main).getChildFragmentManager();
            waitFor(() -> dialogs.findFragmentByTag("PriceConfirmationDialog") != null);

            // Two fare answers landing in one pass of the main thread (a failed poll is retried at once) open one dialog.
            StatusServingFragment serving = (StatusServingFragment) state(main);
            ((DialogFragment) dialogs.findFragmentByTag("PriceConfirmationDialog")).dismiss();
            // This applies the dismissal now, so the count at the end sees only the dialogs that
            // the two calls below add.
            dialogs.executePendingTransactions();
            // Both calls are made before the looper runs, which reproduces two answers arriving in
            // the same main-thread pass.
            serving.showConfirmationFee(serving.getPresenter().getData());
            serving.showConfirmationFee(serving.getPresenter().getData());
            // Idling runs the queued fragment transactions; only one PriceConfirmationDialog may
            // be left afterwards.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, dialogs.getFragments().stream().filter(f -> f instanceof PriceConfirmationDialog).count());
        } finally {
            // These are the values restored for other tests: 10 for status1_interval and "10" for
            // status2_interval.
            backend.setConfig("status1_interval", 10);
            backend.setConfig("status2_interval", "10");
        }
    }

    /** A trip already rated shows its stars locked, so it cannot be rated again. */
    @Test
    public void aTripIsRatedOnlyOnce() {
        // A fresh phone number per test keeps each trip's backend records apart from the others.
        MainActivity main = openMain("0917200002");
        String rated = acceptedTrip(main, "0917200002");
        App.get().saveLastedRating(rated, 5); // what a sent rating stores
        // completed() serves and completes the trip, then waits until the completed screen is
        // bound to this id.
        RatingBar stars = TripTest.completed(main, rated).getView().findViewById(R.id.rt_star);
        // A delta of 0 compares the float rating exactly.
        assertEquals(5, stars.getRating(), 0);
        // An indicator bar cannot be changed by touch, and with no change listener nothing can
        // send a second rating.
        assertTrue(stars.isIndicator());
        assertNull(stars.getOnRatingBarChangeListener());
    }

    /** Status codes the code does not name: serving with another status completes, notification ids other than 0 keep the state, 0 frees it. */
    @Test
    public void unknownStatusCodes() {
        // Opens a trip and brings it to the accepted screen before any unusual code is emitted.
        MainActivity main = openMain("0917200003");
        String id = acceptedTrip(main, "0917200003");
        // A notification whose messageid is 5, not 0, should open the trip notification dialog and
        // leave the trip state alone.
        backend.emit("0917200003", "notification", Map.<String, Object>of("messageid", 5, "message", "Tài xế sắp đến"));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_DLG_TRIP_NOTI") != null);
        // The accepted screen is still in the main container after that dialog shows.
        assertTrue(state(main) instanceof StatusOneFragment);

        // On the serving event, messageid carries the trip id and status 7 is a code the app has
        // no name for; the screen should still move to completed.
        backend.emit("0917200003", "serving", Map.<String, Object>of("messageid", id, "status", 7, "sys_tot", 0));
        waitFor(() -> state(main) instanceof StatusCompleteFragment);

        // messageid 0 on a notification is the one value that frees the state.
        backend.emit("0917200003", "notification", Map.<String, Object>of("messageid", 0, "message", "Chuyến đi đã kết thúc"));
        waitFor(() -> state(main) instanceof FreeStateFragment);
    }
}
