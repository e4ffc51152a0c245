/*
 * Checks the home screen's addresses: the pickup filled by reverse geocoding of the start
 * position, a drop-off chosen through MainSearchActivity and returned to main, nearby places
 * offered when geocoding finds nothing, the switch between saved and search fragments, and the
 * config-driven home ad icon. openMain, freeState and HANOI are shared with AddressBookTest.
 * Expected addresses are computed with Backend.addressAt, the same function the test backend
 * answers with, rather than written out.
 */
package com.dorsatia.vntaxi.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.TestApp;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.dialog.SuggestAddressAroundDialog;
import com.dorsatia.vntaxi.ui.fragment.search.savedaddress.SavedAddressFragment;
import com.dorsatia.vntaxi.ui.fragment.search.searchaddress.SearchAddressFragment;
import com.dorsatia.vntaxi.ui.page.address.main.MainSearchActivity;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStateFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

import static com.dorsatia.vntaxi.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealFilter.class)
public class HomeTest {
    /**
     * A start position the test backend can geocode.
     */
    static final LatLng HANOI = new LatLng(21.0301, 105.8502);

    /** Signs in, lets LoadActivity re-log in with location usable, and opens the main screen at the given position. */
    static ActivityController<MainActivity> openMain(String phone, LatLng at) {
        // Each call starts a new process, so earlier tests leave no screen or login state behind.
        TestApp.newProcess();
        TestApp.mapsFactories();
        TestApp.signedIn(phone, "secret1");
        Intent main = TestApp.startFromLoad();
        // Confirms that LoadActivity, with location usable, goes straight to the main screen
        // rather than to sign-in or permission screens.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // LoadActivity passes a position picked by hand under ARG_LOCATION.
        main.putExtra("ARG_LOCATION", new Address(at, null));
        // setup runs create, start and resume, so the free-state fragment exists when the caller
        // reads it.
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    static FreeStateFragment freeState(MainActivity main) {
        // Casts the fragment in the main container; it holds only while the screen is in the free
        // state, otherwise the cast throws.
        return (FreeStateFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static String shortAt(LatLng p) {
        // The short form is the text before the first comma, e.g. "A, B, C" gives "A", as the
        // pickup field shows it.
        return Backend.addressAt(p.latitude, p.longitude).split(",")[0];
    }

    @Test
    public void pickupAddressComesFromGeocodingOfPosition() {
        MainActivity main = openMain("0915000001", HANOI).get();
        TextView pickup = freeState(main).txtPickupAddress;
        // Geocoding runs in the background, so the field is polled until it is filled.
        waitFor(() -> pickup.getText().length() > 0);
        assertEquals(shortAt(HANOI), pickup.getText().toString());
    }

    @Test
    public void searchedDropOffReturnsBothAddressesToMain() {
        MainActivity main = openMain("0915000002", HANOI).get();
        FreeStateFragment home = freeState(main);
        waitFor(() -> home.txtPickupAddress.getText().length() > 0);
        home.getView().findViewById(R.id.dropOutAddressContainer).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(MainSearchActivity.class.getName(), search.getComponent().getClassName());

        MainSearchActivity searchScreen = Robolectric.buildActivity(MainSearchActivity.class, search).setup().get();
        ((EditText) searchScreen.findViewById(R.id.edit_drop_address)).setText("Hồ Gươm");
        RecyclerView results = searchScreen.findViewById(R.id.rc_address_suggestion);
        // Search filtering runs on the filter thread, so the test waits for a visible first row
        // before tapping it.
        waitFor(() -> results.getChildCount() > 0 && results.getChildAt(0).isShown());
        results.getChildAt(0).performClick();
        waitFor(searchScreen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(searchScreen).getResultCode());
        Intent result = shadowOf(searchScreen).getResultIntent();
        Address drop = result.getParcelableExtra("ARG_DROP_ADDRESS");
        // The search screen returns the pickup it was given together with the new drop-off, under
        // ARG_PICK_ADDRESS and ARG_DROP_ADDRESS.
        assertEquals(shortAt(HANOI), ((Address) result.getParcelableExtra("ARG_PICK_ADDRESS")).getShortAddress());
        assertEquals("Hồ Gươm 1", drop.getShortAddress());
        assertNotNull(drop.getPosition());

        // Robolectric does not deliver the result itself, so the test hands it to main.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, result);
        waitFor(() -> home.getPresenter().getDropOutAddress() != null);
        assertEquals(drop.getPosition(), home.getPresenter().getDropOutAddress().getPosition());
        // Receiving the drop-off leaves the pickup unchanged.
        assertEquals(shortAt(HANOI), home.txtPickupAddress.getText().toString());
    }

    @Test
    public void noGeocodingOffersNearbyPlacesAndEmptySearchShowsSaved() {
        // Far out at sea VNMap has no address: the nearby places are offered instead.
        MainActivity main = openMain("0915000004", new LatLng(16.0, 114.5)).get();
        FreeStateFragment home = freeState(main);
        // The nearby-places dialog is a child fragment of the free state; its view exists only
        // once it has been shown.
        waitFor(() -> nearby(home) != null && nearby(home).getView() != null);
        RecyclerView places = nearby(home).requireView().findViewById(R.id.address_around_rcv);
        waitFor(() -> places.getChildCount() > 0);
        String picked = ((TextView) places.getChildAt(0).findViewById(R.id.txt_secondary_address)).getText().toString();
        places.getChildAt(0).performClick();
        waitFor(() -> home.txtPickupAddress.getText().length() > 0);
        // The pickup shows the chosen place's short name but keeps the map position, not the
        // place's own.
        assertEquals(picked.split(",")[0], home.txtPickupAddress.getText().toString());
        assertEquals(new LatLng(16.0, 114.5), home.getPresenter().getPickupAddress().getPosition());

        home.getView().findViewById(R.id.pickupAddressContainer).performClick();
        MainSearchActivity search = Robolectric.buildActivity(MainSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText pickup = search.findViewById(R.id.edit_pickup_address);
        // The search field shows the full place text, not the short form.
        assertEquals(picked, pickup.getText().toString());
        // With an empty query the saved addresses show; typing swaps in the search fragment, and
        // clearing the field swaps back.
        assertTrue(shown(search, SavedAddressFragment.class));
        pickup.setText("Hồ");
        assertTrue(shown(search, SearchAddressFragment.class) && !shown(search, SavedAddressFragment.class));
        pickup.setText("");
        assertTrue(shown(search, SavedAddressFragment.class) && !shown(search, SearchAddressFragment.class));
    }

    @Test
    public void homeIconAdShownByConfigOpensItsPage() {
        String page = TestApp.backend.apiUrl() + "promo/home";
        TestApp.backend.address.setHomeIcon(TestApp.backend.apiUrl() + "promo/home.png", page);
        // The icon is shown only while the config value adv_home_icon is 1.
        TestApp.backend.setConfig("adv_home_icon", 1);
        try {
            MainActivity main = openMain("0915000005", HANOI).get();
            View icon = main.findViewById(R.id.icHomeAdsImageView);
            // The click is repeated inside the poll, since the icon does nothing until the config
            // and the icon link have arrived.
            waitFor(() -> {
                icon.performClick();
                Intent web = shadowOf(main).getNextStartedActivity();
                return web != null && page.equals(web.getStringExtra("ARG_URL"));
            });
        } finally {
            // The backend is shared through TestApp, so the config is reset even if the test
            // fails, and later tests see no icon.
            TestApp.backend.setConfig("adv_home_icon", 0);
        }
    }

    private static SuggestAddressAroundDialog nearby(FreeStateFragment home) {
        // Returns null while no such dialog is attached.
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof SuggestAddressAroundDialog) return (SuggestAddressAroundDialog) f;
        return null;
    }

    private static boolean shown(MainSearchActivity search, Class<? extends Fragment> type) {
        // Idling first runs pending show and hide transactions, so isHidden reflects the last text
        // change.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : search.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return !f.isHidden();
        return false;
    }
}
