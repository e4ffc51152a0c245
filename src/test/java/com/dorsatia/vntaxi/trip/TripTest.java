/*
 * End-to-end tests of a rider's trip under Robolectric, driven by socket events and answers from
 * the scripted backend in TestApp. Static helpers build each stage in order: openMain signs in and
 * opens the screen, acceptedTrip creates and accepts a request, mapReady loads the trip detail,
 * and completed serves and finishes the trip. TripRulesTest reuses these helpers. Side screens are
 * followed by taking the next started intent and building that activity by hand. Each test checks
 * both the views and what the backend recorded.
 */
package com.dorsatia.vntaxi.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.databaseHelper.data.AppDataHelper;
import com.dorsatia.vntaxi.databaseHelper.data.object.MessageChatObject;
import com.dorsatia.vntaxi.ui.activity.billoftrip.BillOfTripActivity;
import com.dorsatia.vntaxi.ui.activity.chatbox.ChatBoxActivity;
import com.dorsatia.vntaxi.ui.activity.econtract.EContractActivity;
import com.dorsatia.vntaxi.ui.activity.feeback.activity.FeedbackActivity;
import com.dorsatia.vntaxi.ui.activity.termcontract.TermOfContractActivity;
import com.dorsatia.vntaxi.ui.dialog.rating.RatingDriverDialog;
import com.dorsatia.vntaxi.utils.Utils;
import com.dorsatia.vntaxi.ui.activity.cancelreason.ReasonCancelTripActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.payment.paymentinputform.PaymentInputActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.activity.tripstate.tripdetail.TripDetailActivity;
import com.dorsatia.vntaxi.ui.fragment.StatusCompleteFragment;
import com.dorsatia.vntaxi.ui.fragment.tripstate.accepted.StatusOneFragment;
import com.dorsatia.vntaxi.ui.fragment.tripstate.serving.StatusServingFragment;
import com.dorsatia.vntaxi.ui.page.main.managerstate.TripStateManager;
import com.dorsatia.vntaxi.ui.page.main.state.finding.FindingStateFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.PaymentRoutes;
import standin.TripRoutes;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's paused main looper is advanced by waitFor and laidOut, not by real time.
 */
@RunWith(RobolectricTestRunner.class)
public class TripTest {
    /**
     * Every trip these helpers create uses this pickup point.
     */
    static final double LAT = 21.0301, LNG = 105.8502;
    /**
     * The controller is static so closeScreen, which both test classes call, can reach the
     * activity that openMain built. It is null whenever no screen is open.
     */
    static ActivityController<MainActivity> screen;

    @Before
    public void newProcess() {
        com.dorsatia.vntaxi.TestApp.newProcess(); // no socket, singleton, bus listener or click gate of an earlier test
    }

    /** Closes the main screen, so its presenters stop polling for a trip a failed test left open. */
    @After
    public void closeMain() {
        // Runs even when the test failed.
        closeScreen();
    }

    static void closeScreen() {
        // Lifecycle calls go in order: pause, then stop, then destroy. The null check covers tests
        // that never opened a screen, and resetting the field makes a second call do nothing.
        if (screen != null) screen.pause().stop().destroy();
        screen = null;
    }

    /** Signs in, lets LoadActivity open the main screen, which binds TripStateManager (Robolectric binds the service's own onBind). */
    static MainActivity openMain(String phone) {
        // Stores a signed-in session for this phone, so the start from LoadActivity goes straight
        // to the main screen.
        com.dorsatia.vntaxi.TestApp.signedIn(phone, "secret1");
        // Returns the intent that LoadActivity would start; the main activity is built from it
        // below.
        Intent main = com.dorsatia.vntaxi.TestApp.startFromLoad();
        // Set up before setup() runs the activity's lifecycle, so the bind made while the screen
        // starts finds TripStateManager.
        com.dorsatia.vntaxi.TestApp.bindTripState();
        screen = Robolectric.buildActivity(MainActivity.class, main).setup();
        // Socket events emitted later only reach this screen once the backend sees the socket
        // connected for this phone.
        waitFor(() -> backend.connected(phone));
        return screen.get();
    }

    static Fragment state(MainActivity main) {
        // main_container holds the fragment for the current trip state, and tests follow state
        // changes by checking its class.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static TripRoutes trips() {
        return backend.trips;
    }

    /** A request as booking creates it, taken by the stand-in driver; returns its id once the accepted screen shows. */
    static String acceptedTrip(MainActivity main, String phone) {
        // The default drop-off has coordinates and an address, so a screen reached from it would
        // place a drop-off marker; tests that reach the serving screen pass (0, 0, "") instead.
        return acceptedTrip(main, phone, 21.0285, 105.8542, "5 Hàng Bài, Phường 1, Hà Nội");
    }

    /** Without a drop-off (0, 0, "") the serving screen puts no marker on the map, which needs Play services. */
    static String acceptedTrip(MainActivity main, String phone, double latEnd, double lngEnd, String addressEnd) {
        // Creating the request on the backend should move the screen to the finding state before
        // the driver accepts.
        String id = trips().create(phone, LAT, LNG, "12 Lê Lợi, Phường 3, Hà Nội", latEnd, lngEnd, addressEnd);
        waitFor(() -> state(main) instanceof FindingStateFragment);
        // Accepting is only done once the finding screen shows, so the accept event arrives in the
        // state that expects it.
        trips().accept(id);
        // Waiting for isResumed as well keeps callers from using a fragment that is still being
        // added.
        waitFor(() -> state(main) instanceof StatusOneFragment && state(main).isResumed());
        return id;
    }

    /** Play services are not here, so the map never calls back: its onMapReady is what loads the trip detail. */
    static void mapReady(StatusOneFragment f) {
        // Calls the presenter's callback directly, since under Robolectric the map never calls it.
        f.getPresenter().onMapReady();
    }

    @Test
    public void requestGoesAcceptedServingCompletedFromSocketEvents() {
        MainActivity main = openMain("0917100001");
        String id = acceptedTrip(main, "0917100001");
        // Without this call the trip detail never loads and the driver name stays empty.
        mapReady((StatusOneFragment) state(main));
        TextView driver = state(main).getView().findViewById(R.id.txt_name_driver);
        waitFor(() -> driver.getText().length() > 0);
        // The driver name shown must equal the fullname that the backend holds for this trip.
        assertEquals(trips().trip(id).get("fullname"), driver.getText().toString());

        // Each transition waits for its screen before the next event is sent, so events never
        // arrive out of state.
        trips().serve(id);
        waitFor(() -> state(main) instanceof StatusServingFragment);
        trips().complete(id);
        waitFor(() -> state(main) instanceof StatusCompleteFragment);
        TextView requestId = state(main).getView().findViewById(R.id.tv_request_id);
        // The request id line is matched by suffix, so it may carry a label in front of the id.
        waitFor(() -> requestId.getText().toString().endsWith(id));
        TextView fare = state(main).getView().findViewById(R.id.tv_total_money); // a cash meter trip's fare line
        assertTrue(fare.isShown());
        // With no quoted fare this cash trip shows the taxi-meter text instead of an amount; the
        // rating test books a quoted fare and sees the amount.
        assertEquals(main.getString(R.string.text_taxi_meter), fare.getText().toString());
    }

    @Test
    public void cancellingWithReasonReturnsHome() {
        MainActivity main = openMain("0917100002");
        String id = acceptedTrip(main, "0917100002");
        StatusOneFragment one = (StatusOneFragment) state(main);
        mapReady(one);
        waitFor(() -> ((TextView) one.getView().findViewById(R.id.txt_name_driver)).getText().length() > 0);

        // Robolectric records started activities without launching them, so the detail screen is
        // built from the recorded intent.
        one.getView().findViewById(R.id.detailTxt).performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.btnCancel).performClick();
        // The cancel button finishes the detail screen with RESULT_OK, and that result is handed
        // back to main by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(detailIntent, Activity.RESULT_OK, null);

        // Main answers that result by starting the cancel reason screen.
        Intent reasonIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReasonCancelTripActivity.class.getName(), reasonIntent.getComponent().getClassName());
        ReasonCancelTripActivity reason = Robolectric.buildActivity(ReasonCancelTripActivity.class, reasonIntent).setup().get();
        RecyclerView reasons = reason.findViewById(R.id.cancel_booking_rcv);
        // More than one row must exist so that the row at index 1 can be tapped.
        waitFor(() -> reasons.getChildCount() > 1);
        reasons.getChildAt(1).findViewById(R.id.wrap_item_reason_cancel).performClick();
        reason.findViewById(R.id.cancel_booking_btn_submit).performClick();
        waitFor(reason::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reason).getResultCode());
        // The reason is checked as text on the backend's record, so it must equal the label of the
        // tapped row.
        assertEquals("Tôi đổi ý", trips().trip(id).get("cancel_reason"));

        // Returning the reason screen's result to main ends the trip on the client side and frees
        // the state.
        shadowOf(main).receiveResult(reasonIntent, Activity.RESULT_OK, null);
        waitFor(() -> state(main) instanceof FreeStateFragment);
        // Only the status value that the backend records for a cancelled request is checked here.
        assertEquals(9, trips().trip(id).get("status"));
    }

    /** The accepted screen with the trip detail loaded. */
    static StatusOneFragment loadedAccepted(MainActivity main, String phone) {
        acceptedTrip(main, phone);
        StatusOneFragment one = (StatusOneFragment) state(main);
        mapReady(one);
        // The driver name filling in is the sign that the detail loaded after mapReady.
        waitFor(() -> ((TextView) one.getView().findViewById(R.id.txt_name_driver)).getText().length() > 0);
        return one;
    }

    /** Drives the trip to the completed screen with its detail bound. */
    static StatusCompleteFragment completed(MainActivity main, String id) {
        // Serve, then complete, each after its screen shows; the caller must already be on the
        // accepted screen.
        trips().serve(id);
        waitFor(() -> state(main) instanceof StatusServingFragment);
        trips().complete(id);
        // Checking the request id as well means the completed screen's detail is bound, not only
        // that the fragment was swapped.
        waitFor(() -> state(main) instanceof StatusCompleteFragment
                && ((TextView) state(main).getView().findViewById(R.id.tv_request_id)).getText().toString().endsWith(id));
        return (StatusCompleteFragment) state(main);
    }

    @Test
    public void confirmingTheFareAcceptsItWithThePin() {
        MainActivity main = openMain("0917100003");
        String id = acceptedTrip(main, "0917100003", 0, 0, "");
        // Asking the fare before serving means the first serving poll already carries the fare, so
        // the dialog opens straight away.
        trips().askFare(id, 15000);
        trips().serve(id);
        waitFor(() -> state(main) instanceof StatusServingFragment);
        FragmentManager dialogs = state(main).getChildFragmentManager();
        waitFor(() -> dialogs.findFragmentByTag("PriceConfirmationDialog") != null);
        View price = dialogs.findFragmentByTag("PriceConfirmationDialog").getView();
        // The dialog shows money_final formatted by Utils.formatPrice, which is the same formatter
        // the expected text uses.
        assertEquals(Utils.formatPrice((String) trips().trip(id).get("money_final")), ((TextView) price.findViewById(R.id.txtFinalFee)).getText().toString());
        price.findViewById(R.id.btnAccept).performClick();
        // Accepting the price opens the pin dialog in the same child manager.
        waitFor(() -> dialogs.findFragmentByTag("PayConfirmingDialog") != null);
        ((EditText) dialogs.findFragmentByTag("PayConfirmingDialog").getView().findViewById(R.id.pinView)).setText("246810");
        // Typing the full pin submits it without a button click; the price dialog going away marks
        // the confirmation.
        waitFor(() -> dialogs.findFragmentByTag("PriceConfirmationDialog") == null);
        // The backend records the accepted fare as 1.
        assertEquals(1, trips().trip(id).get("fare_confirmed"));
    }

    @Test
    public void ratingTheDriverSendsItAndFinishesTheTrip() {
        MainActivity main = openMain("0917100004");
        String id = acceptedTrip(main, "0917100004");
        trips().quoted(id, "35000"); // booked at a fixed fare, as request/create quotes it
        StatusCompleteFragment done = completed(main, id);
        TextView fare = done.getView().findViewById(R.id.tv_total_money);
        assertTrue(fare.isShown());
        // A quoted trip shows its amount, formatted, instead of the meter text.
        assertEquals(Utils.formatPrice("35000"), fare.getText().toString());
        RatingBar stars = done.getView().findViewById(R.id.rt_star);
        stars.setRating(4);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true); // as a touch on the bar reports it
        // The rating dialog is added to the activity's manager, not the fragment's child manager.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RatingDriverDialog));
        RatingDriverDialog dialog = (RatingDriverDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RatingDriverDialog).findFirst().get();
        ((EditText) dialog.getView().findViewById(R.id.txt_opinion)).setText("Tài xế thân thiện");
        dialog.getView().findViewById(R.id.btn_send).performClick();
        // Sending frees the state, but the rating may reach the backend later, hence the second
        // wait.
        waitFor(() -> state(main) instanceof FreeStateFragment);
        waitFor(() -> trips().trip(id).containsKey("rating"));
        assertEquals(4, trips().trip(id).get("rating"));
        assertEquals("Tài xế thân thiện", trips().trip(id).get("rating_comment"));
        // client_finish is stored as the string "1", not a number.
        assertEquals("1", trips().trip(id).get("client_finish"));
    }

    @Test
    public void reportingAProblemSendsFeedbackForTheTrip() {
        MainActivity main = openMain("0917100005");
        String id = acceptedTrip(main, "0917100005");
        StatusCompleteFragment done = completed(main, id);
        done.getView().findViewById(R.id.btn_report_problem).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView types = feedback.findViewById(R.id.rcvFeedbackType);
        // All three feedback types must be laid out before the first one is tapped.
        waitFor(() -> types.getChildCount() == 3);
        types.getChildAt(0).performClick();
        RecyclerView options = feedback.findViewById(R.id.rcvFeedbackOption);
        // Calling laidOut inside the condition advances 50 ms of looper time on every check, so
        // the option list gets laid out.
        waitFor(() -> laidOut() && options.getChildCount() == 2);
        // Ticks the checkbox of the second option, not the whole row.
        options.getChildAt(1).findViewById(R.id.cb_feedback_option).performClick();
        ((EditText) feedback.findViewById(R.id.txtFeedbackText)).setText("Xe chạy quá nhanh");
        View send = feedback.findViewById(R.id.btnSendFeedback);
        // With a type, an option and a comment set, the send button must be enabled.
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor(() -> !trips().feedbacks("0917100005").isEmpty());
        Map<String, Object> sent = trips().feedbacks("0917100005").get(0);
        assertEquals(id, sent.get("request_id"));
        // The first type sent its id as "1"; feedback_id is only checked to contain "12", not for
        // an exact value.
        assertEquals("1", sent.get("feedback_type_id"));
        assertTrue(String.valueOf(sent.get("feedback_id")).contains("12"));
        assertEquals("Xe chạy quá nhanh", sent.get("comment"));
    }

    @Test
    public void chatMessageIsSentAckedAndStoredAndTheReplyIsShown() {
        MainActivity main = openMain("0917100006");
        StatusOneFragment one = loadedAccepted(main, "0917100006");
        // The trip id comes from the presenter, since loadedAccepted does not return it.
        String id = one.getPresenter().getRequestId();
        View chatView = one.getView().findViewById(R.id.wrapChatting);
        assertEquals(View.VISIBLE, chatView.getVisibility());
        assertTrue(chatView.getHeight() > 0); // its icon and label give a finger something to tap
        chatView.performClick();
        ChatBoxActivity chat = Robolectric.buildActivity(ChatBoxActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the stored conversation is loaded first, so the reply can only reach the list through the socket's event
        waitFor(() -> trips().trip(id).containsKey("chat_loads"));
        chat.findViewById(R.id.btn_more_message).performClick(); // the toggle hides the template panel with its list
        assertFalse(chat.findViewById(R.id.rc_template_message).isShown());
        // Five frames at 50 ms each give the chat screen 250 ms of looper time to settle after the
        // panel toggle.
        for (int k = 0; k < 5; k++) laidOut();
        ((EditText) chat.findViewById(R.id.edit_message)).setText("   ");
        chat.findViewById(R.id.btn_send).performClick(); // spaces alone are no message: nothing is sent or shown
        laidOut(); // the send button takes one tap a frame
        ((EditText) chat.findViewById(R.id.edit_message)).setText("Tôi mặc áo xanh");
        chat.findViewById(R.id.btn_send).performClick();

        // Waits until the backend holds two chat entries and the second is marked "sent"; the sent
        // message's id is read from the first entry.
        waitFor(() -> trips().chat(id).size() == 2 && "sent".equals(trips().chat(id).get(1).get("status")));
        String sentId = (String) trips().chat(id).get(0).get("message_id");
        // The sent message must also be in the local store, typed as the client's.
        List<MessageChatObject> stored = AppDataHelper.shared().fetchAllMessageChat();
        MessageChatObject mine = stored.stream().filter(m -> m.message_id.equals(sentId)).findFirst().get();
        assertEquals("Tôi mặc áo xanh", mine.message);
        assertEquals(MessageChatObject.TYPE_CLIENT, mine.type_user);
        RecyclerView conversation = chat.findViewById(R.id.rc_conversation);
        // The adapter holds two items: the message sent and the reply.
        waitFor(() -> conversation.getAdapter().getItemCount() == 2);
        // The list has no height under Robolectric, so the driver's row is bound by hand, as the list would bind it.
        RecyclerView.Adapter adapter = conversation.getAdapter();
        // View type 2 is the type of the reply row at position 1, so a holder of that type is
        // created and bound to it.
        assertEquals(2, adapter.getItemViewType(1));
        RecyclerView.ViewHolder row = adapter.createViewHolder(conversation, 2);
        adapter.bindViewHolder(row, 1);
        // The reply repeats the sent text after a fixed lead-in.
        assertEquals("Vâng, tôi đã nhận: Tôi mặc áo xanh", ((TextView) row.itemView.findViewById(R.id.txt_message_primary)).getText().toString());

        completed(main, id); // the trip's end empties the chat store, so the next trip's chat starts empty
        assertTrue(AppDataHelper.shared().fetchAllMessageChat().isEmpty());
    }

    /** Lets a frame pass (the paused looper's clock stands still otherwise), so lists lay out what their adapters hold. */
    static boolean laidOut() {
        // idleFor moves the looper clock 50 ms and runs what falls due. It returns true so it can
        // be chained with && inside a waitFor condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    @Test
    public void tripDetailShowsTheEContractAndItsTerms() {
        MainActivity main = openMain("0917100007");
        StatusOneFragment one = loadedAccepted(main, "0917100007");
        String id = one.getPresenter().getRequestId();
        one.getView().findViewById(R.id.detailTxt).performClick();
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View contract = detail.findViewById(R.id.container_econtract);
        // The e-contract entry must be visible on the detail of an accepted trip.
        assertEquals(View.VISIBLE, contract.getVisibility());
        contract.performClick();
        EContractActivity econtract = Robolectric.buildActivity(EContractActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView driver = econtract.findViewById(R.id.name_driver_txt);
        waitFor(() -> driver.getText().length() > 0);
        assertEquals(trips().trip(id).get("fullname"), driver.getText().toString());
        // The partner line is the fixed prefix "Công ty Taxi " followed by the trip's taxi_name.
        assertEquals("Công ty Taxi " + trips().trip(id).get("taxi_name"), ((TextView) econtract.findViewById(R.id.name_partner_txt)).getText().toString());

        econtract.findViewById(R.id.container_policy).performClick();
        TermOfContractActivity terms = Robolectric.buildActivity(TermOfContractActivity.class, shadowOf(econtract).getNextStartedActivity()).setup().get();
        TextView text = terms.findViewById(R.id.term_of_contract_txt);
        // The terms text loads after the screen is set up, so its opening words are awaited.
        waitFor(() -> text.getText().toString().startsWith("Điều 1."));
    }

    @Test
    public void payingByCardInTheTripChargesTheCardAndShowsItPaid() {
        MainActivity main = openMain("0917100008");
        // linkCard returns the id of the linked card, which payByCard and balance use below.
        String card = backend.payment.linkCard("0917100008", "9704000077778888", "112233");
        String id = acceptedTrip(main, "0917100008");
        trips().payByCard(id, card);
        StatusOneFragment one = (StatusOneFragment) state(main);
        mapReady(one);
        // Waits only for the presenter's data, not the driver name, before opening the detail
        // screen.
        waitFor(() -> one.getPresenter().getData() != null);
        one.getView().findViewById(R.id.detailTxt).performClick();
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.payBtn).performClick();
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        PaymentInputActivity pay = Robolectric.buildActivity(PaymentInputActivity.class, payIntent).setup().get();
        assertFalse(pay.findViewById(R.id.txt_input_error).isShown()); // no amount error before an amount is typed
        // Pay is tapped without typing an amount.
        pay.findViewById(R.id.btn_pay).performClick();
        FragmentManager dialogs = pay.getSupportFragmentManager();
        // The dialog's view is created after the fragment is added, so both are awaited.
        waitFor(() -> dialogs.findFragmentByTag("Tag_PayConfirm") != null && dialogs.findFragmentByTag("Tag_PayConfirm").getView() != null);
        ((EditText) dialogs.findFragmentByTag("Tag_PayConfirm").getView().findViewById(R.id.pinView)).setText("112233");
        // Frames are advanced on each check until the success message dialog and its view exist.
        waitFor(() -> laidOut() && dialogs.findFragmentByTag("TAG_SUCCESS_MESSAGE") != null && dialogs.findFragmentByTag("TAG_SUCCESS_MESSAGE").getView() != null);
        String fare = (String) trips().trip(id).get("money_final");
        // The card is charged the fare: its balance is PaymentRoutes.LIMIT minus money_final
        // parsed as a long, so a fare of "35000" leaves LIMIT − 35000.
        assertEquals(PaymentRoutes.LIMIT - Long.parseLong(fare), backend.payment.balance(card));
        dialogs.findFragmentByTag("TAG_SUCCESS_MESSAGE").getView().findViewById(R.id.btn_close).performClick();
        waitFor(pay::isFinishing);
        // The payment screen's result code and intent are handed to the detail screen by hand.
        shadowOf(detail).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        View paid = detail.findViewById(R.id.wrap_pay_status);
        waitFor(() -> paid.getVisibility() == View.VISIBLE);
        // The paid line shows the fare, formatted.
        assertEquals(Utils.formatPrice(fare), ((TextView) detail.findViewById(R.id.txt_passenger_pay)).getText().toString());
    }

    @Test
    public void partnerTripPollsTheTotStatusAndIsRatedAndFinishedThere() {
        MainActivity main = openMain("0917100009");
        // This overload creates the request with extra leading values in front of the pickup,
        // matching the comment beside it.
        String id = trips().create("98100009", 1, "0917100009", LAT, LNG, "12 Lê Lợi, Phường 3, Hà Nội", 0, 0, ""); // as /widget/book stores it
        waitFor(() -> state(main) instanceof FindingStateFragment);
        trips().accept(id);
        waitFor(() -> state(main) instanceof StatusOneFragment && state(main).isResumed());
        mapReady((StatusOneFragment) state(main));
        // Waits until the backend has counted a poll of the tot status before finishing the trip.
        waitFor(() -> trips().trip(id).containsKey("tot_polls"));
        StatusCompleteFragment done = completed(main, id);
        RatingBar stars = done.getView().findViewById(R.id.rt_star);
        stars.setRating(5);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5, true);
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RatingDriverDialog));
        // Sends the rating without a comment.
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RatingDriverDialog).findFirst().get()
                .getView().findViewById(R.id.btn_send).performClick();
        // The finish flag is awaited as the string "1"; the rating is checked after it.
        waitFor(() -> "1".equals(trips().trip(id).get("client_finish")));
        assertEquals(5, trips().trip(id).get("rating"));
    }

    @Test
    public void completedScreenOpensTheBillOfTheTrip() {
        MainActivity main = openMain("0917100010");
        String id = acceptedTrip(main, "0917100010");
        // A linked card pays for this trip, and the bill button is checked on that basis.
        trips().payByCard(id, backend.payment.linkCard("0917100010", "9704000066665555", "135790"));
        StatusCompleteFragment done = completed(main, id);
        View billButton = done.getView().findViewById(R.id.wrap_detail_payment);
        // The bill entry must be visible on the completed screen.
        assertEquals(View.VISIBLE, billButton.getVisibility());
        billButton.performClick();
        BillOfTripActivity bill = Robolectric.buildActivity(BillOfTripActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(Utils.formatPrice((String) trips().trip(id).get("money_final")), ((TextView) bill.findViewById(R.id.txt_final_payment)).getText().toString());
        // The distance line is the backend's distance followed by " km".
        assertEquals(trips().trip(id).get("distance") + " km", ((TextView) bill.findViewById(R.id.txt_distance)).getText().toString());
    }
}
