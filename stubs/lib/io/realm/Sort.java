// Stand-in for io.realm.Sort (realm-android is not usable on a desktop JVM).
package io.realm;

public enum Sort {
  ASCENDING, DESCENDING
}
