package com.dorsatia.vntaxi.databaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Ids of the inbox messages the user has opened, in a database file of their own.
 */
public class MessageInboxTable extends SQLiteOpenHelper {
    public static final String DB_NAME = "inbox.db";
    public static final int DB_VER = 1;

    private static final String CREATE_TABLE_INBOX = "CREATE TABLE IF NOT EXISTS " + "MessageInbox(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "message_id integer not null)";
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS MessageInbox";

    private static MessageInboxTable instance;
    private final Context appContext;

    /**
     * One helper per application; a new application (as in a fresh test run) gets a new one.
     */
    public static synchronized MessageInboxTable getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new MessageInboxTable(app);
        }
        return instance;
    }

    private MessageInboxTable(Context context) {
        super(context, DB_NAME, null, DB_VER);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_INBOX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }

    /**
     * Marks the message as read; an id already stored is not added again.
     */
    public void insertMessage(int messageId) {
        if (checkExist(messageId)) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("message_id", messageId);
        getWritableDatabase().insert("MessageInbox", null, cv);
    }

    public boolean checkExist(int messageId) {
        Cursor cursor = getReadableDatabase().rawQuery("select 1 from MessageInbox where message_id = ?",
                new String[]{String.valueOf(messageId)});
        boolean exist = cursor.getCount() > 0;
        cursor.close();
        return exist;
    }
}
