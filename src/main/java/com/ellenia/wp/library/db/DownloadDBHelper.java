/*
 * Shares one SQLite database of download buffer records among callers by counting how many have it
 * open. The first getWritableDatabase or getReadableDatabase call opens it through a private
 * SQLiteOpenHelper, later calls reuse the same handle, and each release through closeDatabase or
 * closeAll lowers the count. The handle is closed once the count reaches zero. Every get must be
 * matched by exactly one release; otherwise the database is never closed, or it is closed while
 * another caller still holds it. The nested helper creates the hd_download_buffer table and
 * migrates older schema versions.
 */
package com.ellenia.wp.library.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadDBHelper {

    private SQLiteOpenHelper openHelper;

    private SQLiteDatabase database;

    /**
     * Counts get calls not yet released. It is changed only inside synchronized methods, which is
     * what orders opens and closes against each other.
     */
    private AtomicInteger openCount;

    public DownloadDBHelper(Context context) {
        // Default file name and schema version 4. An existing file with a lower version goes
        // through onUpgrade the first time it is opened.
        this(context, "hd_downloader.db", null, 4);
    }

    public DownloadDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public DownloadDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        MethodTracer.enter(4780134, "com.ellenia.wp.library.db.DownloadDBHelper.<init>");
        openHelper = new DownloadDBOpenHelper(context, name, factory, version, errorHandler);
        openCount = new AtomicInteger();
        MethodTracer.exit(4780134, "com.ellenia.wp.library.db.DownloadDBHelper.<init> (Landroid.content.Context;Ljava.lang.String;Landroid.database.sqlite.SQLiteDatabase$CursorFactory;ILandroid.database.DatabaseErrorHandler;)V");
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        MethodTracer.enter(43882994, "com.ellenia.wp.library.db.DownloadDBHelper.getWritableDatabase");
        // Only the first opener asks SQLiteOpenHelper for a handle. While the count is above zero,
        // the stored handle is returned as it is, whichever of the two get methods opened it.
        if (openCount.get() == 0) {
            database = openHelper.getWritableDatabase();
        }
        openCount.incrementAndGet();
        SQLiteDatabase sQLiteDatabase = database;
        MethodTracer.exit(43882994, "com.ellenia.wp.library.db.DownloadDBHelper.getWritableDatabase ()Landroid.database.sqlite.SQLiteDatabase;");
        return sQLiteDatabase;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        MethodTracer.enter(4512855, "com.ellenia.wp.library.db.DownloadDBHelper.getReadableDatabase");
        if (openCount.get() == 0) {
            database = openHelper.getReadableDatabase();
        }
        openCount.incrementAndGet();
        SQLiteDatabase sQLiteDatabase = database;
        MethodTracer.exit(4512855, "com.ellenia.wp.library.db.DownloadDBHelper.getReadableDatabase ()Landroid.database.sqlite.SQLiteDatabase;");
        return sQLiteDatabase;
    }

    synchronized void closeDatabase(SQLiteDatabase database) {
        MethodTracer.enter(4814546, "com.ellenia.wp.library.db.DownloadDBHelper.close");
        // Closes only when the last holder releases. With two gets outstanding, the first release
        // leaves the count at 1, and the second drops it to 0 and closes. The argument is closed,
        // not the field.
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
        MethodTracer.exit(4814546, "com.ellenia.wp.library.db.DownloadDBHelper.close (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    /**
     * Accepts any mix of cursors, streams and databases and skips nulls. A database is released
     * through the reference count rather than closed directly. An IOException from any other
     * closeable is printed and the loop goes on to the next one.
     */
    public void closeAll(Closeable... closeables) {
        MethodTracer.enter(4828987, "com.ellenia.wp.library.db.DownloadDBHelper.close");
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                if (closeable instanceof SQLiteDatabase) {
                    closeDatabase((SQLiteDatabase) closeable);
                } else {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        MethodTracer.exit(4828987, "com.ellenia.wp.library.db.DownloadDBHelper.close ([Ljava.io.Closeable;)V");
    }

    private static class DownloadDBOpenHelper extends SQLiteOpenHelper {

        private DownloadDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
            super(context, name, factory, version, errorHandler);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            MethodTracer.enter(4452053, "com.ellenia.wp.library.db.DownloadDBHelper$UpgradeDBHelperWrapper.onCreate");
            // download_url is the primary key, so the table holds at most one row per URL. The
            // buffer_part column is declared TEXT.
            db.execSQL("CREATE TABLE IF NOT EXISTS hd_download_buffer ("
                    + "download_url TEXT NOT NULL,"
                    + "origin_url TEXT,"
                    + "file_md5 TEXT,"
                    + "file_path TEXT,"
                    + "file_length INTEGER,"
                    + "buffer_length INTEGER,"
                    + "buffer_part TEXT,"
                    + "expire_date INTEGER,"
                    + "last_modified INTEGER,"
                    + "PRIMARY KEY(download_url))");
            MethodTracer.exit(4452053, "com.ellenia.wp.library.db.DownloadDBHelper$UpgradeDBHelperWrapper.onCreate (Landroid.database.sqlite.SQLiteDatabase;)V");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            MethodTracer.enter(4485470, "com.ellenia.wp.library.db.DownloadDBHelper$UpgradeDBHelperWrapper.onUpgrade");
            // The loop starts at the installed version itself and runs through the new one. From
            // version 1 or 2, the pass for 2 drops and rebuilds the table. From version 3, the
            // pass for 3 adds origin_url and the pass for 4 does nothing.
            for (int oldVer = oldVersion; oldVer <= newVersion; oldVer++) {
                switch (oldVer) {
                    case 2:
                        db.execSQL("DROP TABLE hd_download_buffer");
                        onCreate(db);
                        // the recreated table already has the current schema
                        oldVer = newVersion;
                        // Because oldVer now equals newVersion, the loop's increment ends the loop
                        // after this pass. That keeps case 3 from adding origin_url again and
                        // failing on a duplicate column.
                        break;
                    case 3:
                        db.execSQL("ALTER TABLE hd_download_buffer ADD COLUMN origin_url TEXT");
                }
            }
            MethodTracer.exit(4485470, "com.ellenia.wp.library.db.DownloadDBHelper$UpgradeDBHelperWrapper.onUpgrade (Landroid.database.sqlite.SQLiteDatabase;II)V");
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            MethodTracer.enter(242935406, "com.ellenia.wp.library.db.DownloadDBHelper$UpgradeDBHelperWrapper.onDowngrade");
            // SQLiteOpenHelper's default implementation throws SQLiteException, so opening a file
            // whose version is higher than the requested one fails.
            super.onDowngrade(db, oldVersion, newVersion);
            MethodTracer.exit(242935406, "com.ellenia.wp.library.db.DownloadDBHelper$UpgradeDBHelperWrapper.onDowngrade (Landroid.database.sqlite.SQLiteDatabase;II)V");
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            MethodTracer.enter(4515557, "com.ellenia.wp.library.db.DownloadDBHelper$UpgradeDBHelperWrapper.onOpen");
            super.onOpen(db);
            MethodTracer.exit(4515557, "com.ellenia.wp.library.db.DownloadDBHelper$UpgradeDBHelperWrapper.onOpen (Landroid.database.sqlite.SQLiteDatabase;)V");
        }
    }

}
