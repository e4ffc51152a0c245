/*
 * Stores at most a home and a work location in the HomeWork table of the AddressDbHelper database,
 * keyed by the type column. Every method first rejects any type other than TYPE_HOME or TYPE_WORK,
 * returning early with no effect, false or null. update removes the existing row for the type
 * before saving, which keeps one row per type as long as writes go through update.
 */
package com.dorsatia.vntaxi.databaseHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Address;

public class HomeWorkAddress {
    /**
     * Values stored in the type column: 1 marks home and 2 marks work.
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_WORK = 2;

    /**
     * Inserts unconditionally, so calling save directly for a type that already has a row adds a
     * second one.
     */
    public static void save(int type, String address, double lat, double lng) {
        if (type != TYPE_HOME && type != TYPE_WORK) return;
        AddressDbHelper addressDbHelper = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addressDbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("address", address);
        cv.put("latitude", lat);
        cv.put("longitude", lng);
        cv.put("type", type);
        database.insert("HomeWork", null, cv);
        addressDbHelper.close();
    }

    public static void update(int type, String address, double lat, double lng) {
        if (type != TYPE_HOME && type != TYPE_WORK) return;
        // Deleting first turns the insert into a replace; calling update(TYPE_HOME, ...) twice
        // leaves a single home row holding the later address.
        if (isExist(type)) delete(type);
        save(type, address, lat, lng);
    }

    public static void delete(int type) {
        if (type != TYPE_HOME && type != TYPE_WORK) return;
        AddressDbHelper addressDbHelper = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addressDbHelper.getReadableDatabase();
        // type has already been checked to be 1 or 2, so the clause is either type =1 or type =2.
        String whereClausecase = "type =" + type;
        database.delete("HomeWork", whereClausecase, null);
        addressDbHelper.close();
    }

    public static boolean isExist(int type) {
        if (type != TYPE_HOME && type != TYPE_WORK) return false;
        AddressDbHelper addr = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addr.getReadableDatabase();
        String SELECT_CUSTOMER = "select * from HomeWork rc where rc.type =" + type;
        Cursor cursor = database.rawQuery(SELECT_CUSTOMER, null);
        boolean res = cursor.getCount() > 0;
        cursor.close();
        addr.close();
        return res;
    }

    public static Address getValue(int type) {
        if (type != TYPE_HOME && type != TYPE_WORK) return null;
        AddressDbHelper addr = new AddressDbHelper(MainApp.get());
        SQLiteDatabase database = addr.getReadableDatabase();
        String SELECT_CUSTOMER = "select * from HomeWork rc where rc.type =" + type;
        Cursor cursor = database.rawQuery(SELECT_CUSTOMER, null);
        // If duplicate rows exist, only the first one the cursor returns is used.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String address = cursor.getString(cursor.getColumnIndex("address"));
            double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double lng = cursor.getDouble(cursor.getColumnIndex("longitude"));
            LatLng latLng = new LatLng(lat, lng);
            cursor.close();
            addr.close();
            // Built from the position and full address only, since this table stores no primary
            // address.
            return new Address(latLng, address);
        }
        cursor.close();
        addr.close();
        return null;

    }
}
