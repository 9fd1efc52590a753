/*
 * Opens the local SQLite database "rp_loc.db" at schema version 1 and creates its single table
 * t_hll_gps. Each row holds an autoincrement _id and a text column carrying one serialized
 * location record.
 */
package com.wellaria.zenverex.location.collect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares the version passed here with the one stored in the file to
        // decide whether onCreate or onUpgrade runs.
        super(context, "rp_loc.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MethodTracer.begin(4499984, "com.wellaria.zenverex.location.collect.db.DatabaseHelper.onCreate");
        // SQLiteOpenHelper calls onCreate only when the database file is first created, and IF NOT
        // EXISTS makes a repeated run harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_hll_gps" +
                "(_id integer primary key autoincrement," +
                "content text);");
        MethodTracer.end(4499984, "com.wellaria.zenverex.location.collect.db.DatabaseHelper.onCreate (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
