/*
 * Shares one SQLite connection to the file-settings database among callers by counting references.
 * getWritableDatabase and getReadableDatabase open the connection through the inner
 * SQLiteOpenHelper only when the count is zero, and they raise the count on every call. close
 * passes databases to closeDatabase, which lowers the count and really closes the database when
 * the count returns to zero; other Closeables, such as cursors, are closed directly. The inner
 * helper creates a single table keyed by file type and rebuilds it when upgrading from schema
 * version 1.
 */
package com.ellenia.wp.file_downloader.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class FileConfigDBHelper {
    /**
     * Uses the database file file_config.db at schema version 2, with no cursor factory and no
     * error handler.
     */
    public FileConfigDBHelper(Context context) {
        this(context, "file_config.db", null, 2);
    }

    public FileConfigDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    /**
     * Only builds the open helper; no database file is opened or created until the first get call.
     */
    public FileConfigDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        MethodTraceHelper.enter(222735112, "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.<init>");
        this.openHelper = new UpgradeDBHelperWrapper(context, name, factory, version, errorHandler);
        this.openCounter = new AtomicInteger();
        MethodTraceHelper.exit(222735112,
                "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.<init> (Landroid.content.Context;Ljava.lang.String;Landroid.database.sqlite.SQLiteDatabase$CursorFactory;ILandroid.database.DatabaseErrorHandler;)V");
    }

    /**
     * Does the actual open, create and upgrade work.
     */
    private SQLiteOpenHelper openHelper;
    /**
     * The single instance handed to every caller while the count is above zero; it is null until
     * the first get call.
     */
    private SQLiteDatabase database;
    /**
     * The number of get calls not yet matched by a close. It is read and changed only inside
     * synchronized methods, so the check-then-open step and the increment can't interleave across
     * threads.
     */
    private AtomicInteger openCounter;

    public synchronized SQLiteDatabase getWritableDatabase() {
        MethodTraceHelper.enter(425476522,
                "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.getWritableDatabase");
        // Only the first caller opens the database; later callers get the stored instance even if
        // it was first obtained through getReadableDatabase. For example, a read followed by a
        // write gives a count of 2, and both callers hold the same object.
        if (this.openCounter.get() == 0) {
            this.database = openHelper.getWritableDatabase();
        }
        this.openCounter.incrementAndGet();
        SQLiteDatabase db = this.database;
        MethodTraceHelper.exit(425476522,
                "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.getWritableDatabase ()Landroid.database.sqlite.SQLiteDatabase;");
        return db;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        MethodTraceHelper.enter(1572839258,
                "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.getReadableDatabase");
        // Counts the same way as getWritableDatabase; while the count is above zero, this returns
        // whatever instance the first get call opened.
        if (this.openCounter.get() == 0) {
            this.database = openHelper.getReadableDatabase();
        }
        this.openCounter.incrementAndGet();
        SQLiteDatabase db = this.database;
        MethodTraceHelper.exit(1572839258,
                "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.getReadableDatabase ()Landroid.database.sqlite.SQLiteDatabase;");
        return db;
    }

    /**
     * Each get call must be matched by exactly one close. With a count of 2, the first close
     * leaves the database open and the second closes it. The db argument is what gets closed, not
     * the stored field, so callers must pass the instance they were given.
     */
    synchronized void closeDatabase(SQLiteDatabase db) {
        MethodTraceHelper.enter(4460192, "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.close");
        if (this.openCounter.decrementAndGet() == 0) {
            db.close();
        }
        MethodTraceHelper.exit(4460192,
                "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.close (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Nulls are skipped, so callers can pass a cursor that may never have been assigned. Arguments
     * are handled left to right. An IOException from a non-database Closeable is printed and the
     * loop goes on, but a runtime exception stops the loop and leaves the later arguments
     * unclosed.
     */
    public void close(Closeable... closeables) {
        MethodTraceHelper.enter(4870493, "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.close");
        for (Closeable r : closeables) {
            if (r != null) {
                // Databases go through the count instead of being closed directly, so one caller's
                // close can't shut the connection while another caller is still using it.
                if (r instanceof SQLiteDatabase) {
                    closeDatabase((SQLiteDatabase) r);
                } else {
                    try {
                        r.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        MethodTraceHelper.exit(4870493,
                "com.ellenia.wp.file_downloader.db.FileConfigDBHelper.close ([Ljava.io.Closeable;)V");
    }

    private static class UpgradeDBHelperWrapper extends SQLiteOpenHelper {

        private UpgradeDBHelperWrapper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
            super(context, name, factory, version, errorHandler);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            MethodTraceHelper.enter(1018072279,
                    "com.ellenia.wp.file_downloader.db.FileConfigDBHelper$UpgradeDBHelperWrapper.onCreate");
            // file_type is the primary key and NOT NULL, so the table holds at most one row per
            // file type. IF NOT EXISTS lets onUpgrade call this method again without an error.
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS hd_file_download_buffer (file_type TEXT NOT NULL," +
                    "file_md5 TEXT," +
                    "file_path TEXT," +
                    "file_id TEXT," +
                    "download_url TEXT," +
                    "last_file_md5 TEXT," +
                    "file_version INTEGER," +
                    "old_file_version INTEGER," +
                    "size INTEGER," +
                    "urgent_status INTEGER," +
                    "encrypt_status INTEGER," +
                    "encrypt_file_md5 TEXT," +
                    "encrypt_size INTEGER," +
                    "decrypt_key TEXT," +
                    "last_modified INTEGER," +
                    "PRIMARY KEY(file_type))");
            MethodTraceHelper.exit(1018072279,
                    "com.ellenia.wp.file_downloader.db.FileConfigDBHelper$UpgradeDBHelperWrapper.onCreate (Landroid.database.sqlite.SQLiteDatabase;)V");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            MethodTraceHelper.enter(4463476,
                    "com.ellenia.wp.file_downloader.db.FileConfigDBHelper$UpgradeDBHelperWrapper.onUpgrade");
            // Walks every version from oldVersion to newVersion inclusive and runs the step for
            // each one, but only version 1 has a step. For example, going from 1 to 2 drops and
            // recreates the table at step 1 and does nothing at step 2, so every stored row is
            // lost; going from 2 to 3 would change nothing.
            int currentVersion = oldVersion;
            while (currentVersion <= newVersion) {
                switch (currentVersion) {
                    case 1:
                        // There is no IF EXISTS here, so this throws if the table is missing, and
                        // the upgrade fails.
                        sqLiteDatabase.execSQL("DROP TABLE hd_file_download_buffer");
                        onCreate(sqLiteDatabase);
                        break;

                    default:
                        // do nothing
                }
                currentVersion++;
            }
            MethodTraceHelper.exit(4463476,
                    "com.ellenia.wp.file_downloader.db.FileConfigDBHelper$UpgradeDBHelperWrapper.onUpgrade (Landroid.database.sqlite.SQLiteDatabase;II)V");
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            MethodTraceHelper.enter(4349739,
                    "com.ellenia.wp.file_downloader.db.FileConfigDBHelper$UpgradeDBHelperWrapper.onDowngrade");
            // The base SQLiteOpenHelper version throws SQLiteException, so opening with a version
            // lower than the stored one fails.
            super.onDowngrade(db, oldVersion, newVersion);
            MethodTraceHelper.exit(4349739,
                    "com.ellenia.wp.file_downloader.db.FileConfigDBHelper$UpgradeDBHelperWrapper.onDowngrade (Landroid.database.sqlite.SQLiteDatabase;II)V");
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            MethodTraceHelper.enter(385549221,
                    "com.ellenia.wp.file_downloader.db.FileConfigDBHelper$UpgradeDBHelperWrapper.onOpen");
            // Adds no setup when the database opens; only the base behaviour runs.
            super.onOpen(db);
            MethodTraceHelper.exit(385549221,
                    "com.ellenia.wp.file_downloader.db.FileConfigDBHelper$UpgradeDBHelperWrapper.onOpen (Landroid.database.sqlite.SQLiteDatabase;)V");
        }
    }
}
