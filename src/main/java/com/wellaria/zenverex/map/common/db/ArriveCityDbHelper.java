/*
 * Opens a named SQLite database at schema version 1, using the context held by DelegateHolder.
 * When the helper creates the file, it adds a city table with id, version, type and content
 * columns. An upgrade drops that table and rebuilds it empty, losing every row. DelegateHolder
 * must already hold a context before the constructor runs.
 */
package com.wellaria.zenverex.map.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class ArriveCityDbHelper extends SQLiteOpenHelper {
    public ArriveCityDbHelper(String name) {
        // Version 1 means onUpgrade runs only after this number is raised above the version stored
        // in the file.
        super(DelegateHolder.getInstance().getContext(), name, null, 1);
        MethodTracer.enter(4521524, "com.wellaria.zenverex.map.common.db.ArriveCityDbHelper.<init>");
        MethodTracer.exit(4521524, "com.wellaria.zenverex.map.common.db.ArriveCityDbHelper.<init> (Ljava.lang.String;)V");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        MethodTracer.enter(4498378, "com.wellaria.zenverex.map.common.db.ArriveCityDbHelper.onCreate");
        // IF NOT EXISTS keeps an existing city table and its rows instead of failing.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS city(" +
                "id integer primary key AutoIncrement, " +
                "version integer, " +
                "type integer," +
                "content text" +
                ")");
        LogUtils.info("jd",
                "======db====" + sqLiteDatabase.getVersion());
        MethodTracer.exit(4498378, "com.wellaria.zenverex.map.common.db.ArriveCityDbHelper.onCreate (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        MethodTracer.enter(4797814, "com.wellaria.zenverex.map.common.db.ArriveCityDbHelper.onUpgrade");
        LogUtils.debug("CityDBHelper", "City onUpgrade");

        // Dropping first, then calling onCreate, leaves an empty table with the current columns.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS city");
        onCreate(sqLiteDatabase);
        MethodTracer.exit(4797814, "com.wellaria.zenverex.map.common.db.ArriveCityDbHelper.onUpgrade (Landroid.database.sqlite.SQLiteDatabase;II)V");
    }
}
