/*
 * Exposes one shared DataHelper that forwards every call unchanged to a LocalDataHelper built in
 * its private constructor, so callers reach the Realm-backed store through a single entry point.
 * The instance is created lazily on the first shared() call. The local helper opens its default
 * Realm at that moment, so Realm must already be configured before the first call.
 */
package com.dorsatia.vntaxi.databaseHelper.data;

import com.dorsatia.vntaxi.databaseHelper.data.object.MessageChatObject;
import com.dorsatia.vntaxi.databaseHelper.data.object.RealmNotificationObject;
import com.dorsatia.vntaxi.databaseHelper.data.object.TemplateMessageObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class AppDataHelper implements DataHelper {

    static AppDataHelper mShared;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppDataHelper shared() {
        if (mShared == null) mShared = new AppDataHelper();
        return mShared;
    }

    /**
     * Target of every delegated call. It is set once at construction, so all callers share one
     * LocalDataHelper and the Realm it holds.
     */
    private DataHelper localData;

    private AppDataHelper() {
        localData = new LocalDataHelper();
    }

    @Override
    public void InsertTemplateMessage(String mMessage, String mMessage_en, Realm.Transaction.OnSuccess onSuccess) {
        localData.InsertTemplateMessage(mMessage, mMessage_en, onSuccess);
    }

    @Override
    public ArrayList<TemplateMessageObject> fetchAllMessages() {
        return localData.fetchAllMessages();
    }

    @Override
    public void removeAt(int position) {
        localData.removeAt(position);
    }

    @Override
    public void editTemplateMessage(int id, String mMessage) {
        localData.editTemplateMessage(id, mMessage);
    }

    @Override
    public void insertMessageChat(MessageChatObject object) {
        localData.insertMessageChat(object);
    }

    @Override
    public RealmResults<MessageChatObject> fetchAllMessageChat() {
        return localData.fetchAllMessageChat();
    }

    @Override
    public void cleanAllMessage() {
        localData.cleanAllMessage();
    }

    @Override
    public void insertNotificationID(int data, int type) {
        localData.insertNotificationID(data, type);
    }

    @Override
    public void removeAllNotification(int type) {
        localData.removeAllNotification(type);
    }

    @Override
    public ArrayList<RealmNotificationObject> getNotificationID(int type) {
        return localData.getNotificationID(type);
    }
}
