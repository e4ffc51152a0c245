// Stand-in for io.realm.RealmResults (realm-android is not usable on a desktop JVM): a snapshot
// list of the stored objects a query matched.
package io.realm;

import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Because this is an ArrayList, add and remove change only this list, whereas Realm's results
 * reject them.
 */
public class RealmResults<E extends RealmModel> extends java.util.ArrayList<E> {
  private final Realm realm;

  RealmResults(Realm realm) {
    this.realm = realm;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public RealmResults<E> sort(String fieldName, Sort sortOrder) {
    RealmResults<E> sorted = new RealmResults<>(realm);
    sorted.addAll(this);
    Comparator<E> byField = Comparator.comparing(e -> (Comparable) RealmQuery.get(e, fieldName),
        Comparator.nullsFirst(Comparator.naturalOrder()));
    sorted.sort(sortOrder == Sort.ASCENDING ? byField : byField.reversed());
    return sorted;
  }

  public boolean deleteAllFromRealm() {
    realm.checkInTransaction();
    if (isEmpty()) return false;
    Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
    doomed.addAll(this);
    realm.table(get(0).getClass()).removeIf(doomed::contains);
    clear();
    return true;
  }
}
