/*
 * Realm model for a notification entry: an integer message id and a type, with no primary key.
 */
package com.dorsatia.vntaxi.databaseHelper.data.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class RealmNotificationObject implements RealmModel {
  public int id_message;
  public int type;

  public RealmNotificationObject(){

  }
}
