/*
 * Reads and writes bookmarked places in the Favourite table of the AddressDbHelper database. Each
 * static method opens a new helper from the application context, runs one statement and closes the
 * helper before returning. Rows hold the full address, a shorter primary address and the
 * coordinates. isExist matches on the full address text only, while delete also matches the
 * coordinates.
 */
package com.dorsatia.vntaxi.databaseHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;

import java.util.ArrayList;

public class FavouriteTable {

    /**
     * Inserts without checking for an existing row, so saving the same place twice yields two
     * rows; callers can check isExist first.
     */
    public static void save(String address, String primary_address, double lat, double lng) {
        AddressDbHelper addressDbHelper = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addressDbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("address", address);
        cv.put("primary_addr", primary_address);
        cv.put("latitude", lat);
        cv.put("longitude", lng);
        database.insert("Favourite", null, cv);
        addressDbHelper.close();

    }

    public static void delete(Address add) {
        AddressDbHelper addressDbHelper = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addressDbHelper.getReadableDatabase();
        String address = add.getAddress();
        // Single quotes are doubled so the text stays inside the quoted SQL literal; for example,
        // a'b becomes a''b.
        if (add.getAddress().contains("'")) {
            address = add.getAddress().replace("'", "''");
        }
        // Removes every row whose address, latitude and longitude all equal those of the given
        // Address. A row saved with slightly different coordinates is left in place.
        String whereClausecase = "address ='" + address + "' and latitude = '" + add.getPosition().latitude + "' and longitude = '" + add.getPosition().longitude + "'";
        database.delete("Favourite", whereClausecase, null);
        addressDbHelper.close();
    }

    /**
     * True when at least one favourite has exactly this full address text, whatever its
     * coordinates.
     */
    public static boolean isExist(String add) {
        AddressDbHelper addr = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addr.getReadableDatabase();
        String address = add;
        if (add.contains("'")) {
            address = add.replace("'", "''");
        }
        String SELECT_CUSTOMER = "select * from Favourite rc where rc.address ='" + address + "'";
        Cursor cursor = database.rawQuery(SELECT_CUSTOMER, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            addr.close();
            return true;
        }
        cursor.close();
        addr.close();
        return false;
    }

    public static ArrayList<Address> getFourBookmark() {
        ArrayList<Address> listAddress = new ArrayList<>();
        AddressDbHelper addressDbHelper = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addressDbHelper.getReadableDatabase();
        // Highest ids come first and at most four rows are returned, so the list holds the four
        // most recently inserted bookmarks, newest first.
        String SELECT_CUSTOMER = "select * from Favourite ORDER BY id DESC LIMIT 4";
        Cursor cursor = database.rawQuery(SELECT_CUSTOMER, null);
        // With no rows, the empty list is returned rather than null.
        if (cursor.getCount() <= 0) {
            cursor.close();
            addressDbHelper.close();
            return listAddress;
        }
        // Walks forward one row at a time until it passes the last row, building one Address per
        // row.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String address = cursor.getString(cursor.getColumnIndex("address"));
            double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double lng = cursor.getDouble(cursor.getColumnIndex("longitude"));
            String primary_address = cursor.getString(cursor.getColumnIndex("primary_addr"));
            // The constructor takes the primary address before the full address.
            Address a = new Address(lat, lng, primary_address, address);
            listAddress.add(a);
            cursor.moveToNext();
        }
        cursor.close();
        addressDbHelper.close();
        return listAddress;
    }

    public static ArrayList<Address> getAllBookmark() {
        ArrayList<Address> listAddress = new ArrayList<>();
        AddressDbHelper addressDbHelper = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addressDbHelper.getReadableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        String SELECT_CUSTOMER = "select * from Favourite";
        Cursor cursor = database.rawQuery(SELECT_CUSTOMER, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            addressDbHelper.close();
            return listAddress;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String address = cursor.getString(cursor.getColumnIndex("address"));
            double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double lng = cursor.getDouble(cursor.getColumnIndex("longitude"));
            String primary_address = cursor.getString(cursor.getColumnIndex("primary_addr"));
            Address a = new Address(lat, lng, primary_address, address);
            listAddress.add(a);
            cursor.moveToNext();
        }
        cursor.close();
        addressDbHelper.close();
        return listAddress;
    }
}
