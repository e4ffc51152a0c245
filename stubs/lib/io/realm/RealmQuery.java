// Stand-in for io.realm.RealmQuery (realm-android is not usable on a desktop JVM): filters the
// in-memory store of the Realm stand-in by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
  private final Realm realm;
  private final Class<E> clazz;
  private final List<Object[]> conditions = new ArrayList<>();

  RealmQuery(Realm realm, Class<E> clazz) {
    this.realm = realm;
    this.clazz = clazz;
  }

  /**
   * A bad field name fails only when the query runs, not here as in Realm.
   */
  public RealmQuery<E> equalTo(String fieldName, Object value) {
    conditions.add(new Object[] {fieldName, value});
    return this;
  }

  @SuppressWarnings("unchecked")
  public RealmResults<E> findAll() {
    RealmResults<E> results = new RealmResults<>(realm);
    realm.lock.lock();
    try {
      rows:
      for (Object row : realm.table(clazz)) {
        for (Object[] c : conditions) if (!Objects.equals(get(row, (String) c[0]), c[1])) continue rows;
        results.add((E) row);
      }
    } finally {
      realm.lock.unlock();
    }
    return results;
  }

  public E findFirst() {
    RealmResults<E> results = findAll();
    return results.isEmpty() ? null : results.get(0);
  }

  public long count() {
    return findAll().size();
  }

  /**
   * A field that is not numeric fails here with ClassCastException, not with Realm's
   * IllegalArgumentException.
   */
  public Number max(String fieldName) {
    Number max = null;
    for (E row : findAll()) {
      Number n = (Number) get(row, fieldName);
      if (n != null && (max == null || n.doubleValue() > max.doubleValue())) max = n;
    }
    return max;
  }

  static Object get(Object row, String fieldName) {
    try {
      return get(row, row.getClass().getDeclaredField(fieldName));
    } catch (NoSuchFieldException e) {
      throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
    }
  }

  static Object get(Object row, Field f) {
    try {
      f.setAccessible(true);
      return f.get(row);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  static void set(Object row, Field f, Object value) {
    try {
      f.setAccessible(true);
      f.set(row, value);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
