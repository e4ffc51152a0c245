/*
 * Realm model for one chat message keyed by message_id. It holds the text in two language fields,
 * the sender kind in type_user and a time value that LocalDataHelper uses to order the
 * conversation.
 */
package com.dorsatia.vntaxi.databaseHelper.data.object;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class MessageChatObject implements RealmModel {
  /**
   * Values stored in type_user.
   */
  public static final int TYPE_CLIENT = 1,TYPE_DRIVER = 2;
  @PrimaryKey
  public String message_id;
  public String message;
  public String message_en;
  public int type_user;//1 la khach , 2 la tai xe
  public long time;

  public MessageChatObject(){

  }

  public MessageChatObject(String message_id,String message, String message_en, int type_user, long time) {
    this.message_id = message_id;
    this.message = message;
    this.message_en = message_en;
    this.type_user = type_user;
    this.time = time;
  }
}
