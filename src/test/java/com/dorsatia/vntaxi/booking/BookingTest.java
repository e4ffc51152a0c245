/*
 * Drives the main screen's booking flows end to end under Robolectric against TestApp's shared
 * Backend: a priced request, a second request refused while one is active, a scheduled booking, a
 * promotion, a card choice and a partner service. rebook() signs in, runs LoadActivity and opens
 * MainActivity with a rebook intent, leaving screen on its controller. panel() then waits for the
 * priced RequestFragment, and the other static helpers click through dialogs found by tag. Every
 * wait is waitFor(), which idles the main looper where network replies land. BookingRulesTest
 * imports these helpers and constants, so changing them affects both classes.
 */
package com.dorsatia.vntaxi.booking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.TestApp;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.models.history.HistoryDetailsModal;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.payment.paymentselectlist.PaymentSelectionListActivity;
import com.dorsatia.vntaxi.ui.activity.promotion.PromotionActivity;
import com.dorsatia.vntaxi.ui.activity.promotion_detail.PromotionDetailActivity;
import com.dorsatia.vntaxi.ui.dialog.BookingSuccessDialog;
import com.dorsatia.vntaxi.ui.page.main.state.finding.FindingStateFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStateFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.request.RequestFragment;
import com.dorsatia.vntaxi.utils.Utils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * The pickup and the default drop-off differ by 0.0016 degrees of latitude and 0.004 of
     * longitude, about 450 m apart in a straight line.
     */
    static final double LAT = 21.0301, LNG = 105.8502, LAT_END = 21.0285, LNG_END = 105.8542;
    /**
     * Holds the controller of the MainActivity last opened by rebook(), and is overwritten on each
     * call. Tests here and in BookingRulesTest pause and resume it so that the screen re-reads its
     * state.
     */
    static ActivityController<MainActivity> screen;

    @Before
    public void newProcess() {
        // This is the same reset BookingRulesTest performs: singletons dropped, the payment
        // repository disposed, and Picasso and the map factories installed.
        TestApp.newProcess();
        AppPaymentRepository.dispose();
        TestApp.picasso();
        TestApp.mapsFactories();
    }

    /** Signs in and opens the main screen as HistoryTripDetailsActivity's rebook does, from (LAT, LNG) to the drop-off. */
    static MainActivity rebook(String phone, double latEnd, double lngEnd) {
        // The password is fixed as "secret1", so a test that adds its client beforehand must use
        // that same password.
        TestApp.signedIn(phone, "secret1");
        // The returned intent is the one LoadActivity would open MainActivity with after re-login;
        // the lines below extend it.
        Intent main = TestApp.startFromLoad();
        main.setAction("ACTION_HISTORY_REBOOK");
        // Gson fills HistoryDetailsModal from JSON with the coordinates written as strings. The
        // drop-off coordinates come from the arguments.
        main.putExtra("DATA", new Gson().fromJson("{\"content\":\"12 Lê Lợi, Phường 3, Hà Nội\",\"latitude_start\":\"" + LAT
                + "\",\"longitude_start\":\"" + LNG + "\",\"destination\":\"5 Hàng Bài, Phường 1, Hà Nội\",\"latitude_end\":\""
                + latEnd + "\",\"longitude_end\":\"" + lngEnd + "\"}", HistoryDetailsModal.class));
        // The trip-state binder is registered before setup() builds the activity.
        TestApp.bindTripState();
        screen = Robolectric.buildActivity(MainActivity.class, main).setup();
        // The method returns only once the Backend sees this phone connected, so socket-driven
        // updates can reach the screen.
        waitFor(() -> backend.connected(phone));
        return screen.get();
    }

    /**
     * Returns the fragment in main_container, which the tests use to tell the screen's trip state
     * (free, finding).
     */
    static Fragment state(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Throws ClassCastException when main is not in the free state.
     */
    static FreeStateFragment home(MainActivity main) {
        return (FreeStateFragment) state(main);
    }

    /** The priced request panel FreeStateFragment opens once both addresses are set. */
    static RequestFragment panel(MainActivity main) {
        // Waits twice. First it waits for the panel to fill free_state_container, then for the
        // panel to be resumed with a non-empty fee, which means pricing has answered.
        waitFor(() -> state(main) instanceof FreeStateFragment && home(main).getChildFragmentManager()
                .findFragmentById(R.id.free_state_container) instanceof RequestFragment);
        RequestFragment f = (RequestFragment) home(main).getChildFragmentManager().findFragmentById(R.id.free_state_container);
        waitFor(() -> f.isResumed() && text(f.getView(), R.id.txtFee).length() > 0);
        return f;
    }

    /**
     * Throws if root has no view with that id or if the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A click once the main looper is idle: ButterKnife drops a click that follows another before the looper runs. */
    static void tap(View v) {
        // Idling first runs pending posts, including the one ButterKnife needs before it accepts
        // another click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Waits for the dialog fragment with the tag, then clicks one of its views. */
    static Fragment click(FragmentManager fm, String tag, int id) {
        // A dialog fragment is added before its view exists, so both are awaited; otherwise
        // findViewById would run on null.
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        Fragment f = fm.findFragmentByTag(tag);
        tap(f.getView().findViewById(id));
        return f;
    }

    /** Request button, then the service confirmation RequestCarUseCase asks for. */
    static void request(MainActivity main, RequestFragment panel) {
        // The confirmation dialog sits in the activity's own manager, not the home fragment's
        // child manager.
        tap(panel.getView().findViewById(R.id.btnRequest));
        click(main.getSupportFragmentManager(), "DialogConfirmJustService", R.id.btn_ok);
    }

    /** Opens the payment list from the panel, picks the row whose label starts with the text, returns to main. */
    static PaymentSelectionListActivity choosePayment(MainActivity main, RequestFragment panel, String row) {
        // Robolectric only records the list's start, so the list activity is built from that
        // intent.
        tap(panel.getView().findViewById(R.id.txtPaymentMethod));
        Intent intent = shadowOf(main).getNextStartedActivity();
        PaymentSelectionListActivity list = Robolectric.buildActivity(PaymentSelectionListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_payment_method);
        // More than one row means the saved cards have loaded beside cash.
        waitFor(() -> rows.getChildCount() > 1 && rows.getChildAt(1).isShown());
        // Every row whose card-number text starts with row is tapped, so a unique prefix picks
        // exactly one.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (text(rows.getChildAt(i), R.id.txt_card_number).startsWith(row)) tap(rows.getChildAt(i));
        // Only a finished list has a result to hand back. Otherwise main gets nothing, and the
        // caller can see that the list is still open.
        if (list.isFinishing()) shadowOf(main).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return list;
    }

    @Test
    public void pricedRequestIsCreatedAndFindingStarts() {
        MainActivity main = rebook("0918200001", LAT_END, LNG_END);
        // Keeps only the digits of the shown fee, so separators and currency marks drop out before
        // the comparison with the stored fare.
        String quoted = text(panel(main).getView(), R.id.txtFee).replaceAll("\\D", "");
        request(main, panel(main));
        waitFor(() -> state(main) instanceof FindingStateFragment);

        // The request id the app saved is the key to the Backend trip; status 0 is what the new
        // trip is expected to hold.
        Map<String, Object> trip = backend.trips.trip(App.get().getRequestId());
        assertEquals(0, trip.get("status"));
        assertEquals(LAT, (double) trip.get("lat_start"), 1e-6);
        assertEquals(LNG_END, (double) trip.get("lng_end"), 1e-6);
        assertEquals("5 Hàng Bài, Phường 1, Hà Nội", trip.get("address_end"));
        assertEquals(quoted, trip.get("money_final")); // the trip's fare is the one the request carried
    }

    @Test
    public void secondRequestWhileOneIsActiveIsRefused() {
        String phone = "0918200002";
        // The client and an open trip exist on the Backend before the app signs in, so the app's
        // status check finds an active trip.
        backend.addClient(phone, "secret1", "Nguyen Van A");
        String first = backend.trips.create(phone, LAT, LNG, "1 Nguyễn Huệ, Hà Nội", LAT_END, LNG_END, "5 Hàng Bài, Hà Nội");
        MainActivity main = rebook(phone, LAT_END, LNG_END);
        request(main, panel(main));

        long until = System.currentTimeMillis() + 2000; // request/status answers at once; no request/create may follow
        // A time-based condition keeps idling the looper for the full 2 s, so any late reply is
        // still processed before the asserts.
        waitFor(() -> System.currentTimeMillis() > until);
        // The expected outcome is no new request id, the screen still free, no error dialog and
        // the earlier trip untouched at status 0.
        assertNull(App.get().getRequestId());
        assertTrue(state(main) instanceof FreeStateFragment);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TAG_ERROR_MESSAGE"));
        assertEquals(0, backend.trips.trip(first).get("status"));
    }

    @Test
    public void scheduledBookingShowsAsUpcomingAndCanBeCancelled() {
        MainActivity main = rebook("0918200003", LAT_END, LNG_END);
        // btn_booking opens the scheduling dialog in the home fragment's child manager.
        tap(panel(main).getView().findViewById(R.id.btn_booking));
        FragmentManager home = home(main).getChildFragmentManager();
        waitFor(() -> home.findFragmentByTag("TAG_DLG_BOOKING") != null);
        Fragment booking = home.findFragmentByTag("TAG_DLG_BOOKING");
        // The date and time pickers are accepted with their starting values.
        click(booking.getChildFragmentManager(), "TAG_DLG_DATE_PICKER", R.id.btn_positive);
        click(booking.getChildFragmentManager(), "TAG_DLG_TIME_PICKER", R.id.btn_positive);
        // A non-empty time label shows that both picks were applied.
        waitFor(() -> text(booking.getView(), R.id.txt_time_booking).length() > 0);
        ((EditText) booking.getView().findViewById(R.id.txt_notice)).setText("Đón ở cổng 2 & 3");
        // Books with the note set above; its '&' is checked on the detail later, after the round
        // trip through the Backend.
        tap(booking.getView().findViewById(R.id.btn_booking));
        // The picker starts at now + 30 min, which the 30-minute rule refuses: the time-out dialog offers 15 min later.
        click(booking.getChildFragmentManager(), "TAG_DLG_TIME_OUT_DLG", R.id.booking_at_time_btn);

        // The success dialog is found by its type, since no tag is used to look it up.
        waitFor(() -> home.getFragments().stream().anyMatch(f -> f instanceof BookingSuccessDialog && f.getView() != null));
        Fragment success = home.getFragments().stream().filter(f -> f instanceof BookingSuccessDialog).findFirst().get();
        String title = text(success.getView(), R.id.title_txt); // "... HH:mm dd-MM-yyyy": the time booked
        tap(success.getView().findViewById(R.id.btn_positive));

        // datetime_txt is looked up afresh each time, because it is gone from this area once the
        // booking is cancelled.
        View upcoming = home(main).lastedBookingContainerView;
        waitFor(() -> upcoming.findViewById(R.id.datetime_txt) != null && home(main).hasBooking());
        // title also serves as the assertion message, so a failure prints the booked time.
        assertTrue(title, title.contains(text(upcoming, R.id.datetime_txt)));

        // Tapping the upcoming area opens the booking detail, whose cancel button asks for
        // confirmation in the detail's own child manager.
        tap(upcoming);
        waitFor(() -> home.findFragmentByTag("TAG_DLG_LASTED_DETAIL") != null);
        Fragment detail = click(home, "TAG_DLG_LASTED_DETAIL", R.id.btn_cancel_trip);
        assertEquals("Đón ở cổng 2 & 3", text(detail.getView(), R.id.txt_notice)); // the note typed for the driver
        click(detail.getChildFragmentManager(), "TAG_DLG_CONFIRM_CANCEL", R.id.btn_positive);
        // After confirmation, hasBooking() turns false and the datetime view disappears.
        waitFor(() -> !home(main).hasBooking());
        assertNull(upcoming.findViewById(R.id.datetime_txt));
    }

    @Test
    public void applyingPromotionLowersThePriceShown() {
        MainActivity main = rebook("0918200004", LAT_END, LNG_END);
        RequestFragment panel = panel(main);
        // The fare shown before the promotion is kept as text, because the original-price line is
        // later compared with it exactly.
        String fare = text(panel.getView(), R.id.txtFee);

        tap(panel.getView().findViewById(R.id.txtPromotion));
        // The promotion list and then its detail are built from the intents Robolectric recorded,
        // one screen at a time.
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        PromotionActivity list = Robolectric.buildActivity(PromotionActivity.class, listIntent).setup().get();
        RecyclerView promos = list.findViewById(R.id.rc_list_promotion);
        waitFor(() -> promos.getChildCount() > 0 && promos.getChildAt(0).isShown());
        // Taps the wrap view of the row showing code GIAM20, which starts the promotion detail
        // from the list.
        for (int i = 0; i < promos.getChildCount(); i++)
            if (text(promos.getChildAt(i), R.id.txt_promo_code).equals("GIAM20"))
                tap(promos.getChildAt(i).findViewById(R.id.wrap_promo_view));

        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        PromotionDetailActivity detail = Robolectric.buildActivity(PromotionDetailActivity.class, detailIntent).setup().get();
        View apply = detail.findViewById(R.id.btn_promotion_apply);
        // Apply is checked only after loading hides, when its enabled state has settled.
        waitFor(() -> detail.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        assertTrue(apply.isEnabled());
        tap(apply);
        // The detail returns RESULT_OK. Main is handed no result here, yet the wait below expects
        // the panel's fee to change.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        waitFor(() -> !text(panel.getView(), R.id.txtFee).equals(fare));
        int before = Integer.parseInt(fare.replaceAll("\\D", ""));
        // The expected fee is 20% off using integer division: 45000 − 45000/5 = 36000, and 12345 −
        // 2469 = 9876. It is formatted by Utils.formatPrice, as the panel's fee is.
        assertEquals(Utils.formatPrice(before - before / 5), text(panel.getView(), R.id.txtFee));
        assertEquals(fare, text(panel.getView(), R.id.txtOriginalPrice));
        assertEquals("GIAM20", text(panel.getView(), R.id.txtPromotion));
    }

    @Test
    public void chosenCardBecomesThePanelsPaymentMethod() {
        String phone = "0918200005";
        // Two cards are linked; the first one linked is expected on the panel as the primary card.
        backend.addClient(phone, "secret1", "Nguyen Van A");
        backend.payment.linkCard(phone, "9704000099990000", "135790");
        backend.payment.linkCard(phone, "9704000011112222", "246810");
        MainActivity main = rebook(phone, LAT_END, LNG_END);
        RequestFragment panel = panel(main);
        waitFor(() -> text(panel.getView(), R.id.txtPaymentMethod).equals("**990000")); // the primary card

        PaymentSelectionListActivity list = choosePayment(main, panel, "**112222");
        assertTrue(list.isFinishing());
        // After pause and resume the panel should show the chosen card, and the repository's
        // default should no longer be cash.
        screen.pause().resume();
        waitFor(() -> text(panel.getView(), R.id.txtPaymentMethod).equals("**112222"));
        assertFalse(AppPaymentRepository.get().getDefaultMethod() instanceof com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse.Cash);
    }

    @Test
    public void partnerServiceBooksThroughTheTotWidget() {
        MainActivity main = rebook("0918200006", LAT_END, LNG_END);
        RequestFragment panel = panel(main);
        FragmentManager home = home(main).getChildFragmentManager();
        // The service picker is a dialog in the home fragment's child manager; its list is awaited
        // before scrolling.
        waitFor(() -> home.findFragmentByTag("ServiceTypeDialog") != null && home.findFragmentByTag("ServiceTypeDialog").getView() != null);
        RecyclerView services = home.findFragmentByTag("ServiceTypeDialog").getView().findViewById(R.id.rcvService);
        waitFor(() -> services.getChildCount() > 0 && services.getChildAt(0).isShown());
        // Scrolling to the last position makes the RecyclerView bind the end of the list. Only
        // bound rows are children, and the loop below searches those.
        services.scrollToPosition(services.getAdapter().getItemCount() - 1);
        waitFor(() -> services.findViewHolderForAdapterPosition(services.getAdapter().getItemCount() - 1) != null);
        for (int i = 0; i < services.getChildCount(); i++) {
            TextView name = services.getChildAt(i).findViewById(R.id.txtName);
            // Matching either localized name keeps the test working under both languages.
            if (name != null && name.getText().toString().matches("Taxi đối tác|Partner taxi")) tap(services.getChildAt(i).findViewById(R.id.container_view));
        }
        // The panel's service name switching over confirms that the partner service was selected.
        waitFor(() -> text(panel.getView(), R.id.txtName).matches("Taxi đối tác|Partner taxi"));
        request(main, panel);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the TOT path books 1 s later
        waitFor(() -> state(main) instanceof FindingStateFragment);
        assertEquals(1, App.get().getSystem()); // saved as a TOT request
        // Integer.parseInt also fails the test if the saved request id is not a plain number.
        assertTrue(Integer.parseInt(App.get().getRequestId()) >= 90001);
    }
}
