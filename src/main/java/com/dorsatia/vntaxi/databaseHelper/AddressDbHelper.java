/*
 * Defines the local SQLite database that holds saved addresses, with four tables: Address, Recent,
 * Favourite and HomeWork. The helper classes in this package open it, run one statement and close
 * it. The two getters hand back live cursors over whole tables.
 */
package com.dorsatia.vntaxi.databaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AddressDbHelper extends SQLiteOpenHelper{
    /**
     * File name and schema version; raising DB_VER makes SQLiteOpenHelper run onUpgrade on
     * existing installs.
     */
    public static final String DB_NAME = "storeddbv02.db";
    public static final int DB_VER = 1;


    /**
     * Only this table declares latitude and longitude NOT NULL, so an insert without coordinates
     * fails here but not in the other three tables.
     */
    private static final String CREATE_TABLE_ADDRESS = "CREATE TABLE IF NOT EXISTS " + "Address(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "address varchar(50)," +
            "latitude double not null," +
            "type integer," +
            "longitude double not null)";

    private static final String CREATE_TABLE_RECENT = "CREATE TABLE IF NOT EXISTS " + "Recent(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "address varchar(225)," +
            "primary_addr varchar(50)," +
            "latitude double," +
            "longitude double )";
    private static final String CREATE_TABLE_FAVOURITE = "CREATE TABLE IF NOT EXISTS " + "Favourite(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "address varchar(225)," +
            "primary_addr varchar(50)," +
            "latitude double," +
            "longitude double )";
    private static final String CREATE_TABLE_HOME_WORK = "CREATE TABLE IF NOT EXISTS " + "HomeWork(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "type integer," +
            "address varchar(50)," +
            "latitude double," +
            "longitude double )";
    private static final String DROP_DB = "DROP TABLE IF EXISTS ";

    public AddressDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_ADDRESS);
        db.execSQL(CREATE_TABLE_RECENT);
        db.execSQL(CREATE_TABLE_FAVOURITE);
        db.execSQL(CREATE_TABLE_HOME_WORK);
    }


    /**
     * Drops all four tables and recreates them, so any version change erases every stored address.
     * No table references another, so the drop order does not matter.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_DB + "Address");
        db.execSQL(DROP_DB + "Recent");
        db.execSQL(DROP_DB + "Favourite");
        db.execSQL(DROP_DB + "HomeWork");
        onCreate(db);
    }

    /**
     * Returns an open cursor over every Address row, and the caller must close it. SQLite table
     * names are case-insensitive, so "address" matches the Address table.
     */
    public Cursor getAllAddress(){
        SQLiteDatabase database = getReadableDatabase();
        String SELECT_CUSTOMER = "select * from address";
        return database.rawQuery(SELECT_CUSTOMER, null);
    }

    public Cursor getAllRecentAddress(){
        SQLiteDatabase database = getReadableDatabase();
        String SELECT_CUSTOMER = "select * from Recent";
        return database.rawQuery(SELECT_CUSTOMER, null);
    }
}
