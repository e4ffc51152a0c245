// Stand-in for io.realm.Realm (realm-android needs librealm-jni.so, not shipped for a desktop JVM).
// Keeps the model objects themselves in memory, one store per configuration name; a write
// transaction holds the store's lock on the calling thread.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
  private static final Map<String, Realm> STORES = new HashMap<>();
  private static RealmConfiguration defaultConfiguration;
  final Map<Class<?>, List<Object>> tables = new HashMap<>();
  final ReentrantLock lock = new ReentrantLock();

  public interface Transaction {
    void execute(Realm realm);

    interface OnSuccess {
      void onSuccess();
    }
  }

  public static synchronized void init(Context context) {
    if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
  }

  public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
    defaultConfiguration = configuration;
  }

  public static synchronized Realm getDefaultInstance() {
    if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
    return getInstance(defaultConfiguration);
  }

  public static synchronized Realm getInstance(RealmConfiguration configuration) {
    // One object per configuration name serves every thread, whereas Realm gives each thread its
    // own instance and rejects use from another thread.
    return STORES.computeIfAbsent(configuration.name, n -> new Realm());
  }

  /**
   * This does nothing, so the instance stays usable; Realm closes it after the last close and
   * rejects later calls.
   */
  @Override public void close() {
  }

  public void beginTransaction() {
    lock.lock();
  }

  public void commitTransaction() {
    checkInTransaction();
    lock.unlock();
  }

  /** Runs the transaction at once (rolling back added/removed rows on failure) and reports success on this thread's looper. */
  public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
    beginTransaction();
    Map<Class<?>, List<Object>> backup = new HashMap<>();
    tables.forEach((c, rows) -> backup.put(c, new ArrayList<>(rows)));
    try {
      transaction.execute(this);
    } catch (RuntimeException e) {
      tables.clear();
      tables.putAll(backup);
      throw e;
    } finally {
      lock.unlock();
    }
    if (onSuccess != null) new Handler(Looper.myLooper()).post(onSuccess::onSuccess);
  }

  public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
    return new RealmQuery<>(this, clazz);
  }

  /**
   * There is no primary-key check here, though Realm throws when this overload is used on a class
   * with a primary key.
   */
  public <E extends RealmModel> E createObject(Class<E> clazz) {
    return add(clazz, newObject(clazz));
  }

  public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
    E object = newObject(clazz);
    for (Field f : clazz.getDeclaredFields()) {
      if (!f.isAnnotationPresent(PrimaryKey.class)) continue;
      if (where(clazz).equalTo(f.getName(), primaryKeyValue).count() > 0)
        throw new IllegalStateException("Primary key value already exists: " + primaryKeyValue);
      RealmQuery.set(object, f, primaryKeyValue);
    }
    return add(clazz, object);
  }

  /**
   * Only the top level is copied, so linked objects and lists stay shared; Realm copies them
   * deeply.
   */
  public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
    List<E> copies = new ArrayList<>();
    for (E o : objects) {
      @SuppressWarnings("unchecked") E copy = newObject((Class<E>) o.getClass());
      for (Field f : o.getClass().getDeclaredFields())
        if (!Modifier.isStatic(f.getModifiers())) RealmQuery.set(copy, f, RealmQuery.get(o, f));
      copies.add(copy);
    }
    return copies;
  }

  void checkInTransaction() {
    if (!lock.isHeldByCurrentThread())
      throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
  }

  List<Object> table(Class<?> clazz) {
    return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
  }

  private <E> E add(Class<E> clazz, E object) {
    checkInTransaction();
    table(clazz).add(object);
    return object;
  }

  private static <E> E newObject(Class<E> clazz) {
    try {
      return clazz.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(clazz + " needs a public no-argument constructor", e);
    }
  }
}
