/*
 * Keeps advertisement ids and image URLs in their own ads.db file, apart from the address
 * database. The static save and isExist methods each build a fresh helper from the application
 * context, use it once and close it, so callers need no setup. save checks isExist first, so a
 * given ads_id is stored at most once through this path.
 */
package com.dorsatia.vntaxi.databaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;

public class AdvertisementTable extends SQLiteOpenHelper {
    public static final String DB_NAME = "ads.db";
    public static final int DB_VER = 1;

    private static final String CREATE_TABLE_ADS = "CREATE TABLE IF NOT EXISTS " + "Advertisement(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "ads_id integer not null," +
            "img_url varchar not null)";
    private static final String DROP_DB = "DROP TABLE IF EXISTS\t" + "Advertisement";

    public AdvertisementTable(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_ADS);
    }


    /**
     * Any version change discards the stored ads and recreates an empty table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_DB);
        onCreate(db);
    }

    public static void save(ItemAdvertisement itemAdvertisement) {
        if (isExist(itemAdvertisement.id)) {
            return;
        }
        AdvertisementTable tbPiece = new AdvertisementTable(MainApp.get());
        SQLiteDatabase db = tbPiece.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("ads_id", itemAdvertisement.id);
        // img_url is NOT NULL in the schema, so a missing URL is stored as an empty string instead
        // of making the insert fail.
        cv.put("img_url", itemAdvertisement.img_url != null ? itemAdvertisement.img_url : "");
        db.insert("Advertisement", null, cv);
        tbPiece.close();
    }

    public static boolean isExist(int id) {
        AdvertisementTable addr = new AdvertisementTable(MainApp.get());
        SQLiteDatabase database = addr.getReadableDatabase();
        // id is an int, so the concatenated query can only contain digits and a minus sign.
        String SELECT_CUSTOMER = "select * from Advertisement rc where rc.ads_id =" + id;
        Cursor cursor = database.rawQuery(SELECT_CUSTOMER, null);
        boolean res = cursor.getCount() > 0;
        cursor.close();
        addr.close();
        return res;
    }
}
