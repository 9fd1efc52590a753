/*
 * Opens mapsdk_common.db at version 1 in the given context. When the helper creates the file, it
 * adds two tables: driver_event_data, which holds text content, and navi_line_data, which holds
 * rows with path_id, order_uuid, status, g_time and content. onUpgrade is empty, so raising the
 * version later leaves the existing tables and rows unchanged.
 */
package com.wellaria.zenverex.map.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class CommonDatabase extends SQLiteOpenHelper {

    public CommonDatabase(Context context) {
        super(context, "mapsdk_common.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        MethodTracer.enter(4799396, "com.wellaria.zenverex.map.common.db.CommonDatabase.onCreate");
        // Both statements use IF NOT EXISTS, so a table that already exists is kept.
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS driver_event_data(_id integer primary key autoincrement,content text);"
        );
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS navi_line_data(_id integer primary key autoincrement,path_id varchar(30),order_uuid varchar(100),status integer,g_time integer,content text);"
        );
        MethodTracer.exit(4799396, "com.wellaria.zenverex.map.common.db.CommonDatabase.onCreate (Landroid.database.sqlite.SQLiteDatabase;)V");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
