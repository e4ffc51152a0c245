/*
 * Defines the storage operations for three record kinds: template messages with a numeric id, chat
 * messages keyed by a string message id, and notification entries grouped by an integer type.
 */
package com.dorsatia.vntaxi.databaseHelper.data;

import com.dorsatia.vntaxi.databaseHelper.data.object.MessageChatObject;
import com.dorsatia.vntaxi.databaseHelper.data.object.RealmNotificationObject;
import com.dorsatia.vntaxi.databaseHelper.data.object.TemplateMessageObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public interface DataHelper {
  void InsertTemplateMessage(String mMessage,
      String mMessage_en,
      Realm.Transaction.OnSuccess onSuccess);

  ArrayList<TemplateMessageObject> fetchAllMessages();

  /**
   * In LocalDataHelper the argument is matched against a template's id field.
   */
  void removeAt(int position);

  void editTemplateMessage(int id,
      String mMessage);

  //ChatObject
  void insertMessageChat(MessageChatObject object);

  RealmResults<MessageChatObject> fetchAllMessageChat();

  void cleanAllMessage();

  void insertNotificationID(int data, int type);

  void removeAllNotification(int type);

  ArrayList<RealmNotificationObject> getNotificationID(int type);
}
