/*
 * Stand-in for Realm: its native library is built for Android devices only and cannot load here.
 * An in-memory object store, one per app files folder and configuration name, with the calls the
 * app makes: queries, primary-key updates, deletes, transactions that roll back on an exception,
 * and async transactions whose callbacks return to the calling thread's looper. Each instance
 * counts as open until it is closed, and a closed one can no longer be queried.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    static class Store {
        final ReentrantLock lock = new ReentrantLock();
        Map<Class<?>, List<Object>> tables = new HashMap<>();
        Map<Class<?>, List<Object>> snapshot;
        int openInstances;
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor();
    private static String folder;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        folder = context.getFilesDir().getAbsolutePath();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        if (folder == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        synchronized (STORES) {
            Store store = store(defaultConfiguration);
            store.openInstances++;
            return new Realm(store);
        }
    }

    private static Store store(RealmConfiguration configuration) {
        String name = configuration == null ? "default.realm" : configuration.name;
        Store store = STORES.get(folder + "/" + name);
        if (store == null) {
            store = new Store();
            STORES.put(folder + "/" + name, store);
        }
        return store;
    }

    /** How many instances of this configuration's store are open, on any thread. */
    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        synchronized (STORES) {
            return store(configuration).openInstances;
        }
    }

    public void close() {
        synchronized (STORES) {
            if (!closed) {
                closed = true;
                store.openInstances--;
            }
        }
    }

    // <editor-fold desc="Transactions">

    public void beginTransaction() {
        // Unlike the real Realm, this does not check that the instance is open and does not throw
        // if this thread is already in a transaction.
        store.lock.lock();
        store.snapshot = new HashMap<>();
        for (Map.Entry<Class<?>, List<Object>> table : store.tables.entrySet()) {
            store.snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
    }

    public void commitTransaction() {
        store.snapshot = null;
        store.lock.unlock();
    }

    private void cancelTransaction() {
        store.tables = store.snapshot;
        commitTransaction();
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Handler caller = new Handler(Looper.myLooper());
        ASYNC.execute(new Runnable() {
            @Override
            public void run() {
                beginTransaction();
                try {
                    transaction.execute(Realm.this);
                    commitTransaction();
                } catch (final Throwable error) {
                    cancelTransaction();
                    caller.post(new Runnable() {
                        @Override
                        public void run() {
                            onError.onError(error);
                        }
                    });
                    return;
                }
                caller.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is called without a null check, so a null onSuccess throws on the
                        // caller's looper; the real Realm skips callbacks passed as null, and
                        // onError above works the same way.
                        onSuccess.onSuccess();
                    }
                });
            }
        });
    }

    // </editor-fold>

    // <editor-fold desc="Writes (inside a transaction)">

    private List<Object> table(Class<?> type) {
        List<Object> rows = store.tables.get(type);
        if (rows == null) {
            rows = new ArrayList<>();
            store.tables.put(type, rows);
        }
        return rows;
    }

    private void checkInTransaction() {
        if (!store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public void delete(Class<? extends RealmObject> type) {
        checkInTransaction();
        table(type).clear();
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object, true));
        }
        return copies;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object, false));
        }
        return copies;
    }

    /**
     * Stores a copy without its ignored fields. A row with the same primary key is replaced when
     * update is true; otherwise it is an error.
     */
    @SuppressWarnings("unchecked")
    private <E> E copy(E object, boolean update) {
        checkInTransaction();
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            Field key = null;
            for (Field field : object.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                // The value is shared, not copied, so linked objects and lists stay the caller's
                // own, whereas the real Realm copies them in as well.
                field.set(copy, field.get(object));
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
            List<Object> rows = table(object.getClass());
            // A class with no @PrimaryKey field is simply appended here even when update is true,
            // whereas the real copyToRealmOrUpdate rejects such a class.
            if (key != null) {
                Object id = key.get(copy);
                for (int i = 0; i < rows.size(); i++) {
                    if (id != null && id.equals(key.get(rows.get(i)))) {
                        if (!update) {
                            throw new IllegalArgumentException("Primary key value already exists: " + id);
                        }
                        rows.set(i, copy);
                        return copy;
                    }
                }
            }
            rows.add(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // </editor-fold>

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        store.lock.lock();
        try {
            // Rows are copied into a fixed list when where() runs, so the results miss later
            // writes; real Realm results are live and update.
            List<E> rows = new ArrayList<>();
            for (Object row : table(type)) {
                rows.add(type.cast(row));
            }
            return new RealmQuery<>(rows);
        } finally {
            store.lock.unlock();
        }
    }
}
