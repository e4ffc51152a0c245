/*
 * Drives the accepted-trip screen under Robolectric and checks both ways of reaching the driver: a
 * dial intent carrying the driver's phone, and an in-app call whose signalling passes through an
 * in-process relay that a second party joins as the driver. Each test builds a fresh process
 * through acceptedTrip, which signs in, opens MainActivity, has the test backend create and accept
 * a trip, and waits until StatusOneFragment holds the trip detail. It leaves host and tripId set
 * for the assertions and for nextStarted. The relay is static and shared by all tests, so each
 * test uses its own phone to keep client identifiers apart, and stopIdentity tears the call module
 * down after each one.
 */
package com.dorsatia.vntaxi.call;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.TestApp;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.services.call.bwf.BWFModule;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.tripstate.tripdetail.TripDetailActivity;
import com.dorsatia.vntaxi.ui.page.main.state.finding.FindingStateFragment;
import com.dorsatia.vntaxi.ui.page.main.managerstate.TripStateManager;
import com.dorsatia.vntaxi.ui.fragment.tripstate.accepted.StatusOneFragment;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_AccountData;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_CallManager;
import com.example.beowulfwebrtc.View.WebRTCIncomming;
import com.example.beowulfwebrtc.View.WebRTCOutGoing;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.CallRelay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calling the driver from the accepted trip: by phone, and in-app through the call SDK and its relay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallDriverTest {
    /**
     * One relay for the whole class; sdkSettings writes its API URL into the call manager's
     * preferences before every test, so the SDK registers against it.
     */
    private static final CallRelay relay = CallRelay.start();
    /**
     * Display name of the signed-in client; it forms the tail of the client identifier
     * "client_<phone>_<name>" and is expected back as displayLabel in the call push.
     */
    private static final String NAME = "Nguyen Van A";
    /**
     * Set by acceptedTrip; nextStarted and the phone-call test read the activities started from
     * it.
     */
    private MainActivity host;
    /**
     * Id the test backend gave the trip; the app-call test looks up the driver alerts under it.
     */
    private String tripId;

    @Before
    public void sdkSettings() {
        // Android creates the manifest's providers at process start; the call screens load avatars through Picasso's.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The ringtones the call manager and screens load (RingtoneManager needs media info under Robolectric).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The call manager reads its endpoint under API_URL in this preferences file; commit
        // writes synchronously, so the value is in place before any screen starts the module.
        MainApp.get().getSharedPreferences("BWF_CMM_CallManager", 0).edit().putString("API_URL", relay.apiUrl()).commit();
    }

    @After
    public void stopIdentity() {
        // A test whose trip had no free call never created the module, so there is nothing to
        // destroy.
        if (BWFModule.getInstance() == null) return;
        BWFModule.destroy();
        // Destroy finishes asynchronously; waiting for the null instance keeps the next test from
        // meeting the previous identity still registered.
        TestApp.waitFor(() -> BWFModule.getInstance() == null);
    }

    @Test
    public void phoneCallDialsTheDriver() {
        // freeCall false: the call button has no in-app option to offer, so the test expects a
        // direct dial.
        StatusOneFragment one = acceptedTrip("0907100001", false);
        String driverPhone = one.getPresenter().getData().getPhone();
        click(one, R.id.btn_call_driver);
        assertDial(driverPhone, shadowOf(host).getNextStartedActivity());

        // The detail link starts TripDetailActivity; it is built from that very intent so it
        // carries the same trip.
        click(one, R.id.detailTxt);
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        click(detail.findViewById(R.id.callDriverBtn));
        assertDial(driverPhone, shadowOf(detail).getNextStartedActivity());
        // MainApp's lifecycle observer tells the TOT audio SDK that the app is in the foreground
        assertTrue(ShadowLog.getLogsForTag("TOTAudioCallManager").stream().anyMatch(log -> log.msg.endsWith("true")));
    }

    @Test
    public void appCallRegistersTheClientAndCallsTheDriverThroughTheRelay() throws Exception {
        // freeCall true: the accepted trip starts the call module, which registers this client
        // with the relay in the background.
        StatusOneFragment one = acceptedTrip("0907100002", true);
        DetailOfTripData data = one.getPresenter().getData();
        String client = "client_0907100002_" + NAME;
        // Registration is asynchronous, so the test waits until the relay sees the client online
        // before placing calls.
        TestApp.waitFor(() -> relay.online(client));
        CallRelay.Party driver = driver(data);

        // The call path checks this runtime permission, so it is granted before the call is
        // placed.
        shadowOf(MainApp.get()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        click(one, R.id.btn_call_driver);
        // With a free call the button opens a choice first; txt_app_call picks the in-app call.
        click(one, R.id.txt_app_call);
        // The first chat frame the driver party receives is the call request; the test keeps its
        // raw text to answer it later.
        TestApp.waitFor(() -> !driver.chatIn.isEmpty());
        String request = driver.chatIn.get(0);
        // A chat frame is a two-element array: the chat id, then a payload whose push field holds
        // Base64-encoded JSON describing the call.
        JSONArray frame = new JSONArray(request);
        JSONObject push = new JSONObject(new String(Base64.decode(frame.getJSONObject(1).getString("push"), Base64.DEFAULT)));
        assertEquals(relay.chatId(client), frame.getString(0));
        assertEquals("help_request", frame.getJSONObject(1).getJSONObject("message").getString("kind"));
        assertEquals("incoming", push.getString("type"));
        assertEquals(client, push.getString("userRefId"));
        assertEquals(NAME, push.getString("displayLabel"));
        // the same push content goes to the driver's phone through client/notify-call, under the trip's id
        TestApp.waitFor(() -> !TestApp.backend.calls.alerts(tripId).isEmpty());
        assertTrue(String.valueOf(TestApp.backend.calls.alerts(tripId).get(0).get("alert")).contains(push.getString("requestId")));

        // The outgoing call screen is started from the host activity; nextStarted polls because it
        // starts asynchronously.
        Intent out = nextStarted();
        assertEquals(WebRTCOutGoing.class.getName(), out.getComponent().getClassName());
        ActivityController<WebRTCOutGoing> screen = Robolectric.buildActivity(WebRTCOutGoing.class, out).setup();
        assertEquals(data.getDriverName(), text(screen.get(), com.example.beowulfwebrtc.R.id.tv_calling_alias));

        // the driver answers: the outgoing screen joins the signal relay and announces itself ready to the driver
        driver.accept(request);
        TestApp.waitFor(() -> !driver.signalIn.isEmpty());
        JSONArray ready = new JSONArray(driver.signalIn.get(0));
        assertEquals(relay.chatId(client), ready.getString(0));
        assertEquals("ready", ready.getJSONObject(1).getString("status"));
        // The screen is destroyed before the party closes, so the screen is gone before the driver
        // leaves the relay.
        screen.destroy();
        driver.close();
    }

    @Test
    public void driverCallOpensTheIncomingScreen() {
        StatusOneFragment one = acceptedTrip("0907100003", true);
        DetailOfTripData data = one.getPresenter().getData();
        String client = "client_0907100003_" + NAME;
        TestApp.waitFor(() -> relay.online(client));
        CallRelay.Party driver = driver(data);

        // The last argument is how many seconds ago the call was pushed; 0 means it is fresh and
        // should ring.
        driver.callTo(client, data.getDriverName(), 0);
        Intent in = nextStarted();
        assertEquals(WebRTCIncomming.class.getName(), in.getComponent().getClassName());
        ActivityController<WebRTCIncomming> screen = Robolectric.buildActivity(WebRTCIncomming.class, in).setup();
        assertEquals(data.getDriverName(), text(screen.get(), com.example.beowulfwebrtc.R.id.tv_calling_alias));
        screen.destroy();
        driver.close();
    }

    @Test
    public void unansweredCallsTimeOutAndStaleCallsAreDropped() {
        StatusOneFragment one = acceptedTrip("0907100004", true);
        DetailOfTripData data = one.getPresenter().getData();
        String client = "client_0907100004_" + NAME;
        TestApp.waitFor(() -> relay.online(client));
        CallRelay.Party driver = driver(data);
        // With a 5-second timeout, a call pushed 10 seconds ago (below) is stale, while one pushed
        // 0 seconds ago is not.
        BWF_CMM_CallManager.setTimeout(5);

        // an outgoing call the driver doesn't answer ends after the timeout, and the driver is told
        shadowOf(MainApp.get()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        click(one, R.id.btn_call_driver);
        click(one, R.id.txt_app_call);
        ActivityController<WebRTCOutGoing> out = Robolectric.buildActivity(WebRTCOutGoing.class, nextStarted()).setup();
        // The driver learns of the unanswered call as a help_timeout chat message; the outgoing
        // screen then finishes itself.
        TestApp.waitFor(() -> kinds(driver).contains("help_timeout"));
        TestApp.waitFor(out.get()::isFinishing);
        out.destroy();

        // a call pushed longer ago than the timeout is dropped; the next one rings
        driver.callTo(client, data.getDriverName(), 10);
        String fresh = driver.callTo(client, data.getDriverName(), 0);
        ActivityController<WebRTCIncomming> in = Robolectric.buildActivity(WebRTCIncomming.class, nextStarted()).setup();
        assertEquals(fresh, BWF_CMM_AccountData.getHelpRequest().getRequestId());
        in.destroy();
        driver.close();
    }

    /** The kinds of the chat messages a party received, e.g. help_request, help_timeout. */
    private static List<String> kinds(CallRelay.Party party) {
        List<String> kinds = new ArrayList<>();
        // Each frame is [chatId, {message: {kind, ...}}]. The loop reads a snapshot copy, because
        // the relay keeps appending frames while tests poll this list.
        for (String frame : new ArrayList<>(party.chatIn)) kinds.add(new JsonParser().parse(frame).getAsJsonArray().get(1)
                .getAsJsonObject().getAsJsonObject("message").get("kind").getAsString());
        return kinds;
    }

    /**
     * The accepted screen as the app reaches it: the start opens MainActivity (TripStateManager bound), the stand-in
     * driver takes a request, and the map becoming ready (Play services' part, absent here) loads the trip detail.
     */
    private StatusOneFragment acceptedTrip(String phone, boolean freeCall) {
        // Each call starts a new process, so one test's trip or call state does not carry into the
        // next.
        TestApp.newProcess();
        TestApp.signedIn(phone, "matkhau9");
        Intent main = TestApp.startFromLoad();
        // The trip-state binding is set up before MainActivity is built, so the activity finds it
        // on creation.
        TestApp.bindTripState();
        host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestApp.waitFor(() -> TestApp.backend.connected(phone));
        tripId = TestApp.backend.trips.create(phone, 21.0285, 105.8542, "1 Lê Lợi, Hà Nội", 21.0333, 105.85, "2 Hàng Bài, Hà Nội");
        // The trip is accepted only once the finding screen shows, so the app walks through the
        // same state changes as a real request.
        TestApp.waitFor(() -> state() instanceof FindingStateFragment);
        // The free-call flag is set before acceptance, so the trip detail the app loads carries
        // it.
        TestApp.backend.trips.freeCall(tripId, freeCall);
        TestApp.backend.trips.accept(tripId);
        TestApp.waitFor(() -> state() instanceof StatusOneFragment && state().isResumed());
        StatusOneFragment one = (StatusOneFragment) state();
        // The map never becomes ready here, so its callback is called by hand to start the
        // trip-detail load.
        one.getPresenter().onMapReady();
        TestApp.waitFor(() -> one.getPresenter().getData() != null);
        return one;
    }

    private Fragment state() {
        return host.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private CallRelay.Party driver(DetailOfTripData data) {
        // The driver joins the relay under "driver_<id>_<name>", the identifier the app derives
        // from the trip detail to address the call.
        CallRelay.Party driver = relay.party("driver_" + data.getDriverId() + "_" + data.getDriverName());
        TestApp.waitFor(() -> relay.online(driver.identifier));
        return driver;
    }

    private static void click(StatusOneFragment one, int id) {
        click(one.getView().findViewById(id));
    }

    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce (static) lets the next click through
    }

    private Intent nextStarted() {
        // A one-element array lets the polling lambda keep the intent it consumed;
        // getNextStartedActivity removes it, so it cannot simply be fetched again afterwards.
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertDial(String phone, Intent dial) {
        // The dial intent only pre-fills the dialer: ACTION_DIAL with a tel: URI of the driver's
        // phone, e.g. "tel:" + "09..." exactly as the trip detail gives it.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}
