// Stand-in for io.realm.RealmModel (realm-android is not usable on a desktop JVM): the marker
// interface of stored classes.
package io.realm;

public interface RealmModel {
}
