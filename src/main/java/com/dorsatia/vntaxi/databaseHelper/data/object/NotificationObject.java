/*
 * Plain holder of a notification's message id and type. The constructor copies both fields from a
 * stored RealmNotificationObject, and toRealm builds a new RealmNotificationObject from them.
 */
package com.dorsatia.vntaxi.databaseHelper.data.object;

import io.realm.Realm;

public class NotificationObject {
  public int id_message;
  public int type;

  RealmNotificationObject toRealm(){
    Realm realm = Realm.getDefaultInstance();
    try {
      RealmNotificationObject obj = realm.createObject(RealmNotificationObject.class);
      obj.id_message = id_message;
      obj.type = type;
      return obj;
    } finally {
      realm.close();
    }
  }

  public NotificationObject(RealmNotificationObject data) {
    this.id_message = data.id_message;
    this.type = data.type;
  }

}
