/*
 * Covers the saved-address screens: home and work addresses added, edited and deleted through
 * AddressBookActivity and EditActivity, the work shortcut of the search screen, and a favourite
 * picked from the main menu. Each screen is built by Robolectric from the intent its caller
 * recorded, and results are passed back by hand with receiveResult. The edit helper plays the full
 * EditActivity round trip, including the nested SearchActivity. The book only reloads its rows on
 * resume, so after each edit the tests pause and resume it before reading text. RealFilter keeps
 * search filtering on its worker thread, which is why result lists are polled with waitFor.
 */
package com.dorsatia.vntaxi.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.activity.favourite.FavouriteActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.page.address.addressbook.add.EditActivity;
import com.dorsatia.vntaxi.ui.page.address.addressbook.main.AddressBookActivity;
import com.dorsatia.vntaxi.ui.page.address.addressbook.search.SearchActivity;
import com.dorsatia.vntaxi.ui.page.address.main.MainSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import static com.dorsatia.vntaxi.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealFilter.class)
public class AddressBookTest {

    /** Runs EditActivity from its intent: picks the first search result for text (when given), names a new favourite after it, then presses the button. */
    private static void edit(Intent intent, String text, int button) {
        // Guards against the caller having started some other screen, which would make the steps
        // below fail confusingly.
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Only a new favourite takes a typed name; home and work need none, and the search text
        // doubles as the favourite's name.
        if (EditActivity.ActionNewFavourite.equals(intent.getAction())) ((EditText) edit.findViewById(R.id.editNameAddress)).setText(text);
        if (text != null) {
            // With an existing address (ARG_DATA present) the search opens only on a tap of the
            // address field; for a new one the screen has already started it.
            if (intent.getParcelableExtra("ARG_DATA") != null) edit.findViewById(R.id.txtAddress).performClick();
            Intent searchIntent = shadowOf(edit).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
            ((EditText) search.findViewById(R.id.edit_address)).setText(text);
            RecyclerView results = search.findViewById(R.id.rc_address_suggestion);
            // Suggestions arrive from the filter thread, so the test waits until the first row is
            // laid out and visible before tapping it.
            waitFor(() -> results.getChildCount() > 0 && results.getChildAt(0).isShown());
            results.getChildAt(0).performClick();
            waitFor(search::isFinishing);
            // Robolectric does not deliver results between activities, so the picked address is
            // handed to EditActivity here.
            shadowOf(edit).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        }
        edit.findViewById(button).performClick();
        // Delete asks first: idling lets the confirmation dialog tagged MESSAGE attach before its
        // positive button is pressed.
        if (button == R.id.btnDelete) {
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment confirm = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("MESSAGE");
            confirm.requireView().findViewById(R.id.btnPositive).performClick();
        }
        // Every button path ends with EditActivity finishing; waiting here means the backend call
        // has completed.
        waitFor(edit::isFinishing);
    }

    @Test
    public void homeAddressAddedEditedDeletedShowsInList() {
        // Opened before the saved addresses have loaded, the book shows only its add-more row.
        RecyclerView early = Robolectric.buildActivity(AddressBookActivity.class).setup().get().findViewById(R.id.savedAddressRcv);
        // Before the saved addresses load, the list holds a single item, the add-more row.
        assertEquals(1, early.getAdapter().getItemCount());
        MainActivity main = HomeTest.openMain("0915000003", HomeTest.HANOI).get();
        // The main screen has finished starting up once geocoding has filled the pickup address.
        waitFor(() -> HomeTest.freeState(main).txtPickupAddress.getText().length() > 0);
        main.findViewById(R.id.homeAddressWrap).performClick();
        ActivityController<AddressBookActivity> bookController = Robolectric.buildActivity(AddressBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AddressBookActivity book = bookController.get();
        TextView home = book.findViewById(R.id.txtHomeAddress);

        edit(shadowOf(book).getNextStartedActivity(), "Ngõ Huế", R.id.btnSave);
        // The book reloads addresses only on resume, so the cycle makes the saved address appear.
        bookController.pause().resume();
        // The backend's search names its first result after the query plus " 1", e.g. "Ngõ Huế"
        // becomes "Ngõ Huế 1"; the text before the first comma is that short name.
        assertEquals("Ngõ Huế 1", home.getText().toString().split(",")[0]);

        // The edit menu item puts the book into edit mode, where the home row's edit view opens
        // EditActivity.
        shadowOf(book).clickMenuItem(R.id.item_edit_view);
        book.findViewById(R.id.homeEditView).performClick();
        Intent editHome = shadowOf(book).getNextStartedActivity();
        // Editing passes the current address under ARG_DATA, so the edit screen starts from "Ngõ
        // Huế 1".
        assertEquals("Ngõ Huế 1", ((Address) editHome.getParcelableExtra("ARG_DATA")).getShortAddress());
        edit(editHome, "Phố Hàng Bông", R.id.btnSave);
        bookController.pause().resume();
        assertEquals("Phố Hàng Bông 1", home.getText().toString().split(",")[0]);

        book.findViewById(R.id.homeEditView).performClick();
        edit(shadowOf(book).getNextStartedActivity(), null, R.id.btnDelete);
        bookController.pause().resume();
        // After the delete the home row holds no text at all.
        assertEquals("", home.getText().toString());

        // The search screen's work shortcut with no work saved: the book adds one, and a tap on it is handed back.
        main.findViewById(R.id.dropOutAddressContainer).performClick();
        ActivityController<MainSearchActivity> searchController = Robolectric.buildActivity(MainSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MainSearchActivity search = searchController.get();
        search.findViewById(R.id.view_work_address).performClick();
        // The work shortcut opens the book for a result, so the tap on the new work row below
        // returns it instead of opening the editor.
        Intent workIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        ActivityController<AddressBookActivity> workBook = Robolectric.buildActivity(AddressBookActivity.class, workIntent).setup();
        edit(shadowOf(workBook.get()).getNextStartedActivity(), "Phố Huế", R.id.btnSave);
        workBook.pause().resume();
        workBook.get().findViewById(R.id.viewWorkContainer).performClick();
        Address work = shadowOf(workBook.get()).getResultIntent().getParcelableExtra("ARG_DATA");
        // The book's result is passed back to the search screen by hand, and resuming lets it
        // refresh the shortcut.
        shadowOf(search).receiveResult(workIntent, Activity.RESULT_OK, shadowOf(workBook.get()).getResultIntent());
        searchController.pause().resume();
        TextView workShortcut = search.findViewById(R.id.txt_work_address);
        // The shortcut may show more than the short name, so only its start is compared.
        waitFor(() -> workShortcut.getText().toString().startsWith(work.getShortAddress()));
    }

    @Test
    public void favouritePickedFromTheMenuBecomesTheDropOff() {
        MainActivity main = HomeTest.openMain("0915000006", HomeTest.HANOI).get();
        waitFor(() -> HomeTest.freeState(main).txtPickupAddress.getText().length() > 0);
        EditActivity unnamed = Robolectric.buildActivity(EditActivity.class,
                new Intent(main, EditActivity.class).setAction(EditActivity.ActionNewFavourite)).setup().get();
        EditText name = unnamed.findViewById(R.id.editNameAddress);
        name.setText("   ");
        unnamed.findViewById(R.id.btnSave).performClick(); // a name of spaces is no name
        // The error is set on the name field and is read back as text.
        assertEquals(unnamed.getString(R.string.validate_input_name_address), String.valueOf(name.getError()));
        edit(new Intent(main, EditActivity.class).setAction(EditActivity.ActionNewFavourite), "Hồ Tây", R.id.btnSave);
        shadowOf(main).clickMenuItem(R.id.menu_favourite);
        // The favourites list is opened for a result; the row tap below sets that result, which is
        // passed back to main.
        Intent favourites = shadowOf(main).getNextStartedActivityForResult().intent;
        FavouriteActivity list = Robolectric.buildActivity(FavouriteActivity.class, favourites).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_favourite_address);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        shadowOf(main).receiveResult(favourites, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        waitFor(() -> HomeTest.freeState(main).getPresenter().getDropOutAddress() != null);
        // The favourite saved as "Hồ Tây" was named after the first search result, so it reads "Hồ
        // Tây 1".
        assertEquals("Hồ Tây 1", HomeTest.freeState(main).getPresenter().getDropOutAddress().getShortAddress());
    }
}
