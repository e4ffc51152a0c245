/*
 * Keeps a history of used places in the Recent table of the AddressDbHelper database. save inserts
 * a row, delete removes all rows with a given full address, and update chains isExist, delete and
 * save, so reusing a place moves it to the newest id instead of adding a duplicate. getFourRecent
 * and getAllRecent read the rows back as Address objects.
 */
package com.dorsatia.vntaxi.databaseHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;

import java.util.ArrayList;

public class RecentAddress {

    /**
     * Reads the full address, short address and coordinates from the Address; getPosition() is
     * dereferenced, so it must not return null.
     */
    public static void save(Address add) {
        AddressDbHelper addressDbHelper = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addressDbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("address", add.getAddress());
        cv.put("primary_addr", add.getShortAddress());
        cv.put("latitude", add.getPosition().latitude);
        cv.put("longitude", add.getPosition().longitude);
        database.insert("Recent", null, cv);
        addressDbHelper.close();
    }

    public static void delete(String add) {
        AddressDbHelper addr = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addr.getReadableDatabase();
        String address = add;
        // Doubling single quotes keeps the value inside the quoted literal, so it's is sent as
        // it''s and matched as written.
        if (add.contains("'")) {
            address = add.replace("'", "''");
        }
        // Matches on the full address only, so every row with that text is removed whatever its
        // coordinates.
        database.delete("Recent", "address ='" + address + "'", null);

    }

    /**
     * Returns true when at least one Recent row has this exact full address.
     */
    public static boolean isExist(String add) {
        AddressDbHelper addr = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addr.getReadableDatabase();
        String address = add;
        if (add.contains("'")) {
            address = add.replace("'", "''");
        }
        String SELECT_CUSTOMER = "select * from Recent rc where rc.address = " + "'" + address + "'";
        Cursor cursor = database.rawQuery(SELECT_CUSTOMER, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public static ArrayList<Address> getFourRecent() {
        ArrayList<Address> listAddress = new ArrayList<>();
        AddressDbHelper addressDbHelper = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addressDbHelper.getReadableDatabase();
        // Highest ids come first and at most four rows are returned. Because update re-inserts a
        // reused address, that address reappears at the top of this list.
        String SELECT_CUSTOMER = "select * from Recent ORDER BY id DESC LIMIT 4";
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

    public static ArrayList<Address> getAllRecent() {
        ArrayList<Address> listAddress = new ArrayList<>();
        AddressDbHelper addressDbHelper = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addressDbHelper.getReadableDatabase();
        String SELECT_CUSTOMER = "select * from Recent";
        Cursor cursor = database.rawQuery(SELECT_CUSTOMER, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            addressDbHelper.close();
            return listAddress;
        }
        // Starts at the last cursor row and steps back until it is before the first row, so the
        // list is the reverse of the cursor's order.
        cursor.moveToLast();
        while (!cursor.isBeforeFirst()) {
            String address = cursor.getString(cursor.getColumnIndex("address"));
            double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double lng = cursor.getDouble(cursor.getColumnIndex("longitude"));
            String primary_address = cursor.getString(cursor.getColumnIndex("primary_addr"));
            Address a = new Address(lat, lng, primary_address, address);
            listAddress.add(a);
            cursor.moveToPrevious();
        }
        cursor.close();
        addressDbHelper.close();
        return listAddress;
    }

    /**
     * For example, with rows A (id 1) and B (id 2), update(A) deletes id 1 and inserts A as id 3,
     * since AUTOINCREMENT never reuses an id, so getFourRecent then returns A followed by B.
     */
    public static void update(Address a){
        if(isExist(a.getAddress())){
            delete(a.getAddress());
        }
        save(a);
    }
}
