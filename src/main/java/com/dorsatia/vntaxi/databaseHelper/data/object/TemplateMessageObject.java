/*
 * Realm model for a reusable template message, with an integer primary key and its text in two
 * language fields.
 */
package com.dorsatia.vntaxi.databaseHelper.data.object;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class TemplateMessageObject implements RealmModel {
  @PrimaryKey
  public int id;
  public String message;
  public String message_en;

  public TemplateMessageObject(){

  }

}
