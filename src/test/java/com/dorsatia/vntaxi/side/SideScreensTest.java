/*
 * Robolectric tests of the screens reached from the main menu, plus helpers the account tests also
 * use. openMain resets the process and signs a phone in. startApp then runs LoadActivity's start,
 * adds a fixed location to the Intent it yields and builds MainActivity from it. openFromMenu
 * clicks a menu item, checks which screen the started Intent names and builds that screen from it.
 * Each test puts its data into the shared backend (trips, ads, inbox messages) and then waits on
 * the views for asynchronous loads instead of relying on their timing.
 */
package com.dorsatia.vntaxi.side;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.TestApp;
import com.dorsatia.vntaxi.databaseHelper.AdvertisementTable;
import com.dorsatia.vntaxi.databaseHelper.MessageInboxTable;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.activity.HistoryActivity;
import com.dorsatia.vntaxi.ui.activity.HistoryTripDetailsActivity;
import com.dorsatia.vntaxi.ui.activity.InboxActivity;
import com.dorsatia.vntaxi.ui.activity.MessageInboxDetailsActivity;
import com.dorsatia.vntaxi.ui.activity.SupportActivity;
import com.dorsatia.vntaxi.ui.activity.TermAndCondition;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;
import com.dorsatia.vntaxi.ui.advertisement.ui.ListAdsDialogFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStateFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStatePresenter;
import com.dorsatia.vntaxi.ui.page.main.state.free.request.RequestFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History and rebook, advertisements, inbox, support and terms: the side screens reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {
    /**
     * A fixed position given to the main screen as its location; tests pass it to openMain and
     * startApp.
     */
    static final LatLng HANOI = new LatLng(21.0301, 105.8502);

    /** Signs in, lets LoadActivity re-log in, and opens the main screen LoadActivity starts at the given position. */
    static ActivityController<MainActivity> openMain(String phone, LatLng at) {
        // Only openMain resets the process and signs in; callers that continue an existing session
        // call startApp directly.
        TestApp.newProcess();
        TestApp.signedIn(phone, "secret1");
        return startApp(at);
    }

    /** The app's start from LoadActivity with the stored session, up to the main screen. */
    static ActivityController<MainActivity> startApp(LatLng at) {
        TestApp.mapsFactories();
        TestApp.picasso();
        // The assertion below stops the test early if the stored session led LoadActivity anywhere
        // other than MainActivity.
        Intent main = TestApp.startFromLoad();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // ARG_LOCATION hands the main screen its position up front; the Address carries only the
        // coordinates, with null as its text.
        main.putExtra("ARG_LOCATION", new Address(at, null));
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** The screen a main-menu item starts, built from the intent MainActivity sends. */
    static <T extends android.app.Activity> T openFromMenu(MainActivity main, int item, Class<T> screen) {
        shadowOf(main).clickMenuItem(item);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the very Intent MainActivity started, so any extras it added reach the new
        // screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static FreeStateFragment freeState(MainActivity main) {
        // The cast holds while main_container shows the free state; another fragment there would
        // make it throw ClassCastException.
        return (FreeStateFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** A finger tap on a list row (the history list reads taps through a gesture detector). */
    static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the parent, so the point is the row's centre in the
        // list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same point, with no move between, read as a single
        // tap; performClick on the row would not go through the list's gesture detector.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void finishedTripInHistoryRebooksPickupAndDropOff() {
        ActivityController<MainActivity> mainCtl = openMain("0977100001", HANOI);
        LatLng from = new LatLng(21.0245, 105.8412), to = new LatLng(21.0368, 105.8342);
        // The trip is created and then accepted, served and completed in that order, so it ends
        // finished.
        String id = backend.trips.create("0977100001", from.latitude, from.longitude, Backend.addressAt(from.latitude, from.longitude),
                to.latitude, to.longitude, Backend.addressAt(to.latitude, to.longitude));
        backend.trips.accept(id);
        backend.trips.serve(id);
        backend.trips.complete(id); // the stand-in driver's trip, done: it joins the history

        HistoryActivity history = openFromMenu(mainCtl.get(), R.id.menu_history, HistoryActivity.class);
        RecyclerView trips = history.findViewById(R.id.rc_trips);
        waitFor(() -> trips.getChildCount() > 0);
        // The first row shows the id of the only trip made for this phone.
        assertEquals("ID: " + id, ((TextView) trips.getChildAt(0).findViewById(R.id.idTripTxt)).getText().toString());
        tap(trips, trips.getChildAt(0));
        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(HistoryTripDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());

        HistoryTripDetailsActivity detail = Robolectric.buildActivity(HistoryTripDetailsActivity.class, detailIntent).setup().get();
        TextView end = detail.findViewById(R.id.tv_end_location);
        // The detail screen loads the trip asynchronously, so the test waits for the drop-off
        // address it shows.
        waitFor(() -> Backend.addressAt(to.latitude, to.longitude).contentEquals(end.getText()));
        detail.findViewById(R.id.btnReBook).performClick();
        Intent rebook = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), rebook.getComponent().getClassName());

        // The rebook Intent goes to the running main screen instead of building a new one.
        mainCtl.newIntent(rebook);
        FreeStatePresenter home = freeState(mainCtl.get()).getPresenter();
        // Waits for the drop-off to be set before checking both points and the drop-off text.
        waitFor(() -> home.getDropOutAddress() != null);
        assertEquals(from, home.getPickupAddress().getPosition());
        assertEquals(to, home.getDropOutAddress().getPosition());
        assertEquals(Backend.addressAt(to.latitude, to.longitude), home.getDropOutAddress().getAddress());
        // The booking panel opens with both addresses.
        FreeStateFragment free = freeState(mainCtl.get());
        waitFor(() -> free.getChildFragmentManager().findFragmentById(R.id.free_state_container) instanceof RequestFragment
                && free.getChildFragmentManager().findFragmentById(R.id.free_state_container).getView() != null);
        TextView drop = free.getChildFragmentManager().findFragmentById(R.id.free_state_container).getView().findViewById(R.id.dropOutAddressTxt);
        // Accepts any non-empty leading part of the full address, so a shortened text in the panel
        // still passes.
        assertTrue(drop.getText().length() > 0 && Backend.addressAt(to.latitude, to.longitude).startsWith(drop.getText().toString()));
    }

    @Test
    public void advertisementShownOnceThenKeptHidden() {
        // addAdvertisement returns the ad's id, used below to check it against the local table.
        int seen = backend.addAdvertisement("Giảm 30% chuyến đầu", backend.apiUrl() + "ads/1.png", "", 1);
        try {
            MainActivity first = openMain("0977100002", new LatLng(10.0342, 105.7880)).get(); // Cần Thơ
            ListAdsDialogFragment dialog = adsDialog(first);
            ViewPager pages = dialog.getView().findViewById(R.id.mViewPager);
            waitFor(() -> pages.getChildCount() > 0);
            // Once shown, the ad's id is stored in AdvertisementTable, which is what keeps it
            // hidden later.
            assertTrue(AdvertisementTable.isExist(seen));
            dialog.getView().findViewById(R.id.btn_close).performClick();

            // A second ad arrives; moving to another province fetches the list again and only the new one is shown.
            int fresh = backend.addAdvertisement("Đi sân bay đồng giá", backend.apiUrl() + "ads/2.png", "", 2);
            // A copy of the first Intent with only the location changed, so the second screen
            // starts like the first in another province.
            Intent again = new Intent(first.getIntent()).putExtra("ARG_LOCATION", new Address(new LatLng(20.8561, 106.6822), null)); // Hải Phòng
            MainActivity second = Robolectric.buildActivity(MainActivity.class, again).setup().get();
            // Reads the ads the dialog was given in its arguments, rather than the pages it has
            // drawn.
            java.util.ArrayList<ItemAdvertisement> shown = adsDialog(second).getArguments().getParcelableArrayList("ARG_ADS_DATA");
            assertEquals(1, shown.size());
            assertEquals(fresh, shown.get(0).id);
        } finally {
            backend.endAdvertisements(); // other tests' main screens show no ad
        }
    }

    /**
     * Waits for the same two conditions as dialog in SideAccountTest: the fragment is found and
     * its view exists.
     */
    private static ListAdsDialogFragment adsDialog(MainActivity main) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ListAdsDialogFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("ListAdsDialogFragment").getView() != null);
        return (ListAdsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("ListAdsDialogFragment");
    }

    @Test
    public void inboxMessageOpensAndIsMarkedRead() {
        String id = backend.side.addInboxMessage("Ưu đãi tháng 12", "<p>Nhập mã <b>VN12</b> giảm 20%</p>");
        MainActivity main = openMain("0977100003", HANOI).get();
        InboxActivity inbox = openFromMenu(main, R.id.menu_inbox, InboxActivity.class);
        RecyclerView messages = inbox.findViewById(R.id.rc_messages);
        waitFor(() -> messages.getChildCount() > 0);
        // The row is found by title because other messages may be listed; if none matches, row
        // stays null and the click below throws NullPointerException.
        View row = null;
        for (int i = 0; i < messages.getChildCount(); i++)
            if ("Ưu đãi tháng 12".contentEquals(((TextView) messages.getChildAt(i).findViewById(R.id.tv_title)).getText())) row = messages.getChildAt(i);
        // Before opening, the message is not yet in the local read table.
        assertFalse(MessageInboxTable.getInstance(inbox).checkExist(Integer.parseInt(id)));
        row.performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(id, open.getStringExtra(MessageInboxDetailsActivity.ITEM_MESSAGE_ID_INBOX));

        MessageInboxDetailsActivity details = Robolectric.buildActivity(MessageInboxDetailsActivity.class, open).setup().get();
        // Opening the details screen records the message as read, which happens after setup
        // returns.
        waitFor(() -> MessageInboxTable.getInstance(details).checkExist(Integer.parseInt(id)));
        WebView content = details.findViewById(R.id.wv_content);
        // The HTML body is loaded through loadDataWithBaseURL, and Robolectric's shadow records
        // the last data passed.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("VN12"));
    }

    @Test
    public void supportAndTermsPagesLoad() {
        MainActivity main = openMain("0977100004", HANOI).get();
        SupportActivity support = openFromMenu(main, R.id.menu_support, SupportActivity.class);
        ViewPager pager = support.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // The support pager has three pages, the one at index 1 carrying the contact text in its
        // ARG_CONTENT argument.
        assertEquals(3, pager.getAdapter().getCount());
        // getItem is called directly to read the arguments the adapter gives that page, without
        // showing it.
        Fragment contact = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(contact.getArguments().getString("ARG_CONTENT").contains("19001000"));

        TermAndCondition terms = openFromMenu(main, R.id.menu_terms, TermAndCondition.class);
        WebView page = terms.findViewById(R.id.wv_content);
        // The terms page is loaded after the screen opens, so the test waits for the first load
        // before reading its data.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("30 phút"));
    }
}
