/*
 * Stores and reads template messages, chat messages and notification entries in the default Realm.
 * The constructor opens one Realm and keeps it in a field, and the template insert, delete and
 * edit methods use that instance. The other methods open their own instance in try-with-resources,
 * so it closes when the method returns. Template and notification reads copy results out with
 * copyFromRealm into plain lists that stay usable after that instance closes.
 */
package com.dorsatia.vntaxi.databaseHelper.data;

import android.util.Log;

import com.dorsatia.vntaxi.databaseHelper.data.object.MessageChatObject;
import com.dorsatia.vntaxi.databaseHelper.data.object.RealmNotificationObject;
import com.dorsatia.vntaxi.databaseHelper.data.object.TemplateMessageObject;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class LocalDataHelper implements DataHelper {

  Realm realm;
  private String TAG;

  public LocalDataHelper() {
    TAG = "LocalDataHelper";
    realm = Realm.getDefaultInstance();
  }

  @Override
  public void InsertTemplateMessage(final String mMessage,
      final String mMessage_en,
      Realm.Transaction.OnSuccess onSuccess) {
    // Realm runs the write on a background thread and calls onSuccess once it commits.
    realm.executeTransactionAsync(new Realm.Transaction() {
      @Override
      public void execute(Realm realm1) {
        // The new id is one more than the current maximum, or 1 when the table is empty. For
        // example, stored ids 1, 2 and 5 give 6.
        Number nextId = realm1.where(TemplateMessageObject.class).max("id");
        int nextIdAvailable = nextId ==null ? 1 : nextId.intValue()+1;
        TemplateMessageObject object = realm1.createObject(TemplateMessageObject.class, nextIdAvailable);
        // Each field is assigned only for non-empty input, so an empty string leaves that language
        // variant at its default.
        if(!mMessage.isEmpty()){
          object.message = mMessage;
        }
        if(!mMessage_en.isEmpty()){
          object.message_en = mMessage_en;
        }
      }
    }, onSuccess);
  }

  @Override
  public ArrayList<TemplateMessageObject> fetchAllMessages() {
    ArrayList<TemplateMessageObject> list = new ArrayList<>();
    try (Realm realm = Realm.getDefaultInstance()) {
      list.addAll(realm.copyFromRealm(realm.where(TemplateMessageObject.class).findAll()));
    }
    return list;
  }

  @Override
  public void removeAt(int position) {
    realm.beginTransaction();
    // Deletes every template whose id equals the argument. With no match nothing is deleted, but
    // the transaction still commits.
    realm.where(TemplateMessageObject.class)
        .equalTo("id",position)
        .findAll()
        .deleteAllFromRealm();
    realm.commitTransaction();
  }

  @Override
  public void editTemplateMessage(int id, String mMessage) {
    TemplateMessageObject templateMessageObject = realm.where(TemplateMessageObject.class)
        .equalTo("id", id)
        .findFirst();
    realm.beginTransaction();
    // If no template has that id, the transaction opens and commits without changes.
    if(templateMessageObject!=null){
      templateMessageObject.message = mMessage;
    }
    realm.commitTransaction();
  }

  @Override public void insertMessageChat(MessageChatObject object) {
    try (Realm realm = Realm.getDefaultInstance()) {
      // If the message id is already stored, the method returns before any transaction starts, so
      // the first stored copy is kept and later duplicates are ignored.
      long count = realm.where(MessageChatObject.class).equalTo("message_id",object.message_id).count();
      if(count!=0){
        return;
      }
      realm.beginTransaction();
      // The primary key is passed to createObject, and the remaining fields are then copied from
      // the given object inside the same transaction.
      MessageChatObject obj = realm.createObject(MessageChatObject.class, object.message_id);
      obj.message = object.message;
      obj.message_en = object.message_en;
      obj.time = object.time;
      obj.type_user = object.type_user;
      Log.d(TAG, "insertMessageChat: "+object.message);
      realm.commitTransaction();
    }
  }

  @Override public RealmResults<MessageChatObject> fetchAllMessageChat() {
    try (Realm realm = Realm.getDefaultInstance()) {
      // Returns every chat message ordered by time, oldest first.
      return realm.where(MessageChatObject.class).findAll().sort("time", Sort.ASCENDING);
    }
  }

  @Override public void cleanAllMessage() {
    try (Realm realm = Realm.getDefaultInstance()) {
      realm.beginTransaction();
      // Deletes all chat messages regardless of type_user.
      realm.where(MessageChatObject.class).findAll().deleteAllFromRealm();
      realm.commitTransaction();
    }
  }

  @Override public void insertNotificationID(int data, int type) {
    try (Realm realm = Realm.getDefaultInstance()) {
      realm.beginTransaction();
      // The model has no primary key, so repeated calls with the same values add separate rows.
      RealmNotificationObject obj = realm.createObject(RealmNotificationObject.class);
      obj.id_message = data;
      obj.type = type;
      realm.commitTransaction();
    }
  }

  @Override public void removeAllNotification(int type) {
    try (Realm realm = Realm.getDefaultInstance()) {
      realm.beginTransaction();
      // Only entries of the given type are removed, and entries of other types stay.
      realm.where(RealmNotificationObject.class)
          .equalTo("type",type)
          .findAll()
          .deleteAllFromRealm();
      realm.commitTransaction();
    }
  }

  @Override public ArrayList<RealmNotificationObject> getNotificationID(int type) {
    ArrayList<RealmNotificationObject> list = new ArrayList<>();
    try (Realm realm = Realm.getDefaultInstance()) {
      // Matching entries are copied into plain objects before the Realm closes at the end of the
      // try block.
      list.addAll(realm.copyFromRealm(realm.where(RealmNotificationObject.class)
          .equalTo("type",type)
          .findAll()));
    }
    return list;
  }
}
