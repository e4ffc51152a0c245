/*
 * Exercises the rules that stop or reroute a booking, under Robolectric against TestApp's shared
 * Backend. verdict() drives RequestCarUseCase directly, turning a route length and a service's
 * auto_calculate value into an outcome class. The other tests go through the real screens and
 * reuse BookingTest's coordinates and helpers (rebook, panel, tap, click), which wait by idling
 * the main looper rather than sleeping. Each test signs in with its own phone number, and each
 * starts from the singleton reset in the @Before method.
 */
package com.dorsatia.vntaxi.booking;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.TestApp;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.TaxiType;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.network.Service.vnmap.response.DirectionResponse;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.ui.activity.cancelreason.ReasonCancelTripActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.payment.paymentselectlist.PaymentSelectionListActivity;
import com.dorsatia.vntaxi.ui.fragment.bookingdetail.BookingDetailFragment;
import com.dorsatia.vntaxi.ui.page.main.state.finding.FindingStateFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.request.RequestFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.usecase.RequestCarUseCase;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.TestApp.waitFor;
import static com.dorsatia.vntaxi.booking.BookingTest.LAT;
import static com.dorsatia.vntaxi.booking.BookingTest.LAT_END;
import static com.dorsatia.vntaxi.booking.BookingTest.LNG;
import static com.dorsatia.vntaxi.booking.BookingTest.LNG_END;
import static com.dorsatia.vntaxi.booking.BookingTest.click;
import static com.dorsatia.vntaxi.booking.BookingTest.home;
import static com.dorsatia.vntaxi.booking.BookingTest.panel;
import static com.dorsatia.vntaxi.booking.BookingTest.rebook;
import static com.dorsatia.vntaxi.booking.BookingTest.request;
import static com.dorsatia.vntaxi.booking.BookingTest.state;
import static com.dorsatia.vntaxi.booking.BookingTest.tap;
import static com.dorsatia.vntaxi.booking.BookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    /**
     * Runs before every test. TestApp.newProcess() clears the app singletons that a real restart
     * would drop, and AppPaymentRepository.dispose() is called beside it. Picasso and the map
     * factories are then installed, because Robolectric installs no content providers and has no
     * Play services.
     */
    @Before
    public void newProcess() {
        TestApp.newProcess();
        AppPaymentRepository.dispose();
        TestApp.picasso();
        TestApp.mapsFactories();
    }

    /**
     * Returns the class of whatever RequestCarUseCase settles on for a route of routeMetres and a
     * service type with the given auto_calculate. An error is reported by its class as well, so
     * callers compare one value however the check ends.
     */
    static Class<?> verdict(double routeMetres, String autoCalculate, boolean nearlyAccepted) {
        // The JSON holds a single leg, so route.getDistance() is that leg's distance. The double
        // is concatenated as Java prints it: 5 becomes "5.0", which Gson still reads as a number.
        DirectionResponse.Route route = new Gson().fromJson("{\"legs\":[{\"distance\":{\"value\":" + routeMetres + "}}]}", DirectionResponse.Route.class);
        TaxiType type = new Gson().fromJson("{\"id\":\"1\",\"auto_calculate\":\"" + autoCalculate + "\"}", TaxiType.class);
        // Only the service type and the distance are supplied; the other constructor arguments are
        // null.
        RequestCarUseCase check = new RequestCarUseCase(null, null, new ItemServiceType(type), null, route.getDistance());
        // nearlyAccept() stands for an answer already given to the nearness question. The asserts
        // below show that it clears DistanceTooNearly but not the under-10-metre block.
        if (nearlyAccepted) check.nearlyAccept();
        // blockingFirst() waits on the test thread, so the result is whatever excute() first emits
        // or fails with.
        return check.excute().toObservable().map(Object::getClass).onErrorReturn(Throwable::getClass).blockingFirst();
    }

    @Test
    public void distanceRules() {
        // Read together, these asserts fix the bands. Under 10 m is refused outright. From 10 to
        // 199 m the nearness question is raised, and 150 m with nearness accepted moves on. From
        // 200 m, auto_calculate "1" or "0" asks for service confirmation and "2" passes.
        assertEquals(RequestCarUseCase.PickUpIsAlsoDropOut10Meter.class, verdict(9.9, "1", false));
        assertEquals(RequestCarUseCase.PickUpIsAlsoDropOut10Meter.class, verdict(5, "1", true)); // blocks even once "near" is accepted
        assertEquals(RequestCarUseCase.DistanceTooNearly.class, verdict(10, "1", false));
        assertEquals(RequestCarUseCase.DistanceTooNearly.class, verdict(199, "1", false));
        assertEquals(RequestCarUseCase.ServiceConfirm.class, verdict(150, "1", true));
        assertEquals(RequestCarUseCase.ServiceConfirm.class, verdict(200, "1", false));
        assertEquals(RequestCarUseCase.ServiceConfirm.class, verdict(5000, "0", false)); // metered service
        assertEquals(RequestCarUseCase.PassedValidate.class, verdict(5000, "2", false));

        // Through the app: a drop-off ~100 m away asks, and "sure" books without the service confirmation.
        MainActivity main = rebook("0918200011", LAT + 0.0009, LNG);
        // The drop-off is shifted 0.0009 degrees of latitude from the pickup. That lands in the
        // nearness band, so the request raises the nearness dialog in the home fragment's child
        // manager.
        tap(panel(main).getView().findViewById(R.id.btnRequest));
        click(home(main).getChildFragmentManager(), "PickUpAndDropOutNearlyDialog", R.id.btn_ensure);
        waitFor(() -> state(main) instanceof FindingStateFragment);
        // Accepting nearness skips the service confirmation: no dialog with that tag is on the
        // activity's manager once finding has started.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DialogConfirmJustService"));
        // The Backend trip, found by the request id the app stored, carries the shifted drop-off
        // latitude to within 1e-6.
        assertEquals(LAT + 0.0009, (double) backend.trips.trip(App.get().getRequestId()).get("lat_end"), 1e-6);
    }

    @Test
    public void cardWithoutEnoughBalanceIsRefusedAndMarkedInvalid() {
        String phone = "0918200012";
        backend.addClient(phone, "secret1", "Nguyen Van A");
        // linkCard returns the card's id, which the balance lookup on the next line needs.
        String card = backend.payment.linkCard(phone, "9704000033334444", "112233"); // the primary card
        // Charging all but 1000 of the balance leaves the card unable to cover the quoted fare,
        // which the refusal below depends on.
        backend.payment.chargeTrip(phone, backend.payment.balance(card) - 1000);
        MainActivity main = rebook(phone, LAT_END, LNG_END);
        RequestFragment panel = panel(main);
        waitFor(() -> text(panel.getView(), R.id.txtPaymentMethod).equals("**334444"));

        request(main, panel);
        FragmentManager home = home(main).getChildFragmentManager();
        // The refusal appears as a dialog in the home fragment's child manager. No trip is
        // created, so the request id stays null.
        waitFor(() -> home.findFragmentByTag("showCardNotValidForPay") != null);
        assertTrue(text(home.findFragmentByTag("showCardNotValidForPay").getView(), R.id.txtMessage).contains("**334444"));
        assertNull(App.get().getRequestId());

        click(home, "showCardNotValidForPay", R.id.btnChangePayment);
        // Robolectric only records the start of the payment list, so the test builds that activity
        // from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        PaymentSelectionListActivity list = Robolectric.buildActivity(PaymentSelectionListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_payment_method);
        // There are two rows, cash first and then the card. Waiting for isShown() makes sure the
        // card row is bound and laid out before its label is read.
        waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(1).isShown());
        assertEquals(list.getString(R.string.text_payment_method_not_valid), text(rows.getChildAt(1), R.id.txt_primary_payment_method));
        // Tapping the card marked invalid must leave the list open; only a valid choice, cash
        // here, finishes it.
        tap(rows.getChildAt(1));
        assertFalse(list.isFinishing());
        tap(rows.getChildAt(0)); // cash
        assertTrue(list.isFinishing());
        // The list's result is handed to main by hand, since the two activities were built
        // separately.
        shadowOf(main).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // The main screen is paused and resumed through the controller that rebook() saved, after
        // which the panel is expected to show cash. The same request then proceeds to finding.
        BookingTest.screen.pause().resume();
        waitFor(() -> text(panel.getView(), R.id.txtPaymentMethod).equals(main.getString(R.string.text_cash)));
        request(main, panel);
        waitFor(() -> state(main) instanceof FindingStateFragment);
    }

    @Test
    public void priceListErrorOffersRetryAndClose() {
        MainActivity main = rebook("0918200013", LAT_END, LNG_END);
        // Tapping the drop-off starts the address search. Its result is faked with the pickup
        // taken back from the search intent and a far drop-off.
        tap(panel(main).getView().findViewById(R.id.dropOutAddressContainer));
        Intent search = shadowOf(main).getNextStartedActivity();
        Address far = new Address(new LatLng(16.0544, 108.2022), "12 Bạch Đằng, Phường 1, Đà Nẵng"); // ~600 km: beyond the service range
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("ARG_PICK_ADDRESS", (Address) search.getParcelableExtra("ARG_PICK_ADDRESS")).putExtra("ARG_DROP_ADDRESS", far));

        FragmentManager home = home(main).getChildFragmentManager();
        // Pricing fails and shows the error dialog, whose retry button is clicked on this first
        // instance.
        Fragment first = click(home, "CALCULATING_API_ERROR_DLG", R.id.retryButton);
        assertEquals(main.getString(R.string.message_error_internet), text(first.getView(), R.id.txtMessage));
        // The retry fails again and shows a new dialog instance, so the wait compares identity and
        // not just the tag.
        waitFor(() -> home.findFragmentByTag("CALCULATING_API_ERROR_DLG") != null && home.findFragmentByTag("CALCULATING_API_ERROR_DLG") != first);

        // Close dismisses the dialog, empties free_state_container and brings back the
        // last-booking area.
        click(home, "CALCULATING_API_ERROR_DLG", R.id.exitButton);
        waitFor(() -> home.findFragmentByTag("CALCULATING_API_ERROR_DLG") == null);
        assertNull(home.findFragmentById(R.id.free_state_container));
        assertTrue(home(main).lastedBookingContainerView.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void bookingTheOperatorLocksIsCancelledWithAReason() {
        // The booking is made on the hotline side for two hours ahead in UTC, and
        // setShowLockScreen(…, 1) flags it before the client signs in.
        String booking = backend.side.bookByHotline("0918200014", LAT, LNG, LocalDateTime.now(ZoneOffset.UTC).plusHours(2));
        backend.setShowLockScreen(booking, 1);
        TestApp.signedIn("0918200014", "secret1");
        Intent start = TestApp.startFromLoad().putExtra("ARG_LOCATION", new Address(new LatLng(LAT, LNG), null)); // the booking is fetched once located
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        FragmentManager home = home(main).getChildFragmentManager();
        // The detail fragment must have its view before its buttons can be tapped.
        waitFor(() -> home.findFragmentById(R.id.block_booking_view) instanceof BookingDetailFragment && home.findFragmentById(R.id.block_booking_view).getView() != null);
        Fragment detail = home.findFragmentById(R.id.block_booking_view);
        // Cancel asks for confirmation in the detail's child manager. Confirming opens the
        // cancel-reason screen for that booking id.
        tap(detail.getView().findViewById(R.id.btn_cancel_trip));
        click(detail.getChildFragmentManager(), "TAG_DLG_CONFIRM_CANCEL", R.id.btn_positive);
        assertEquals(booking, TestApp.started(main, ReasonCancelTripActivity.class).getStringExtra("ARG_REQUEST_ID"));
    }
}
