/*
 * Stand-in for Realm Java (io.realm), which ships only Android native libraries and cannot run on
 * a JVM. Only the members this app calls; it keeps the objects of each database for real, in
 * memory, apart per app data directory, so each run of the app starts with empty databases.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static final Map<String, List<RealmObject>> DATABASES = new HashMap<>();
    private static Context appContext;

    private final List<RealmObject> objects;

    private Realm(List<RealmObject> objects) {
        this.objects = objects;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (appContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getInstance");
        }
        String key = appContext.getFilesDir().getAbsolutePath() + "/" + configuration.name;
        synchronized (DATABASES) {
            List<RealmObject> objects = DATABASES.get(key);
            if (objects == null) {
                objects = new ArrayList<>();
                DATABASES.put(key, objects);
            }
            return new Realm(objects);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> matches = new ArrayList<>();
        synchronized (objects) {
            for (RealmObject object : objects) {
                if (clazz.isInstance(object)) {
                    matches.add(clazz.cast(object));
                }
            }
        }
        return new RealmQuery<>(this, matches);
    }

    /**
     * Runs the transaction while holding this database, so readers never see half of it.
     */
    public void executeTransaction(Transaction transaction) {
        // An exception keeps changes made so far, unlike Realm, which rolls back.
        synchronized (objects) {
            transaction.execute(this);
        }
    }

    /**
     * Works outside a transaction here, unlike Realm, which throws.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            synchronized (objects) {
                objects.add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    void delete(List<? extends RealmObject> toDelete) {
        synchronized (objects) {
            objects.removeAll(toDelete);
        }
    }

    @Override
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
