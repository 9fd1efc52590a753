/*
 * Stand-in for the Getui push core's task cache (SDK not served): owns the SDK database
 * (table "runtime": id, value), loads it through the registered callbacks when opened, and runs
 * database tasks in order on one worker thread (or at once, when not asynchronous).
 */
package com.igexin.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.igexin.push.core.persist.DatabaseCallback;
import com.igexin.push.task.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskCache {
    private static TaskCache instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<DatabaseCallback> callbacks = new ArrayList<>();
    private SQLiteOpenHelper helper;

    public static synchronized TaskCache getInstance() {
        if (instance == null) {
            instance = new TaskCache();
        }
        return instance;
    }

    /** Opens the SDK database and loads it into every callback, in registration order. */
    public synchronized void open(Context context, DatabaseCallback... databaseCallbacks) {
        for (DatabaseCallback callback : databaseCallbacks) {
            callbacks.add(callback);
        }
        helper = new SQLiteOpenHelper(context, "pushsdk.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table if not exists runtime (id integer primary key, value blob)");
                for (DatabaseCallback callback : callbacks) {
                    callback.onCreate(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        for (DatabaseCallback callback : callbacks) {
            callback.onLoad(db);
        }
    }

    /** Closes the database after the queued tasks ran. */
    public void close() throws Exception {
        worker.submit(() -> { }).get();
        synchronized (this) {
            helper.close();
            helper = null;
            callbacks.clear();
        }
    }

    /** Queues a task that needs no database. */
    public boolean addTask(BaseTask task, boolean urgent, boolean async) {
        worker.execute(() -> {
            try {
                task.doWork();
            } catch (Exception ignored) {
            }
        });
        return true;
    }

    /** Queues task; false when no database is open. */
    public synchronized boolean execute(BaseTask task, boolean urgent, boolean async) {
        if (helper == null) {
            return false;
        }
        SQLiteOpenHelper db = helper;
        Runnable run = () -> {
            task.database = db.getWritableDatabase();
            try {
                task.doWork();
            } catch (Exception ignored) {
            }
        };
        if (async) {
            worker.execute(run);
        } else {
            run.run();
        }
        return true;
    }
}
