/*
 * Keeps start-point and end-point records in two SQLite tables with the same columns, stored in
 * one database file at schema version 5. onCreate builds both tables with every current column.
 * onUpgrade moves older versions forward one step at a time: below 2 it drops and rebuilds; 2 adds
 * Baidu coordinate and contact columns, 3 adds region and 4 adds json, each step falling through
 * to the next. The column-adding helpers first ask tableExists and skip a table that is not there.
 * Every method pairs MethodTracer.enter with an exit call, including before each early return and
 * rethrow.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class ApointDbHelper extends SQLiteOpenHelper {

	/**
	 * The database file name and version 5 go to SQLiteOpenHelper, which calls onUpgrade with the
	 * stored version as oldVersion when an older file is opened; a null cursor factory selects the
	 * default cursor.
	 */
	public ApointDbHelper(Context context) {
		super(context, "HLLMapSdkEApoints1.db",
				null, 5);
	}

	public final void createEndpointsTable(SQLiteDatabase db) {
		MethodTracer.enter(4572650, "com.wellaria.zenverex.businesss.a.h.a");
		// IF NOT EXISTS lets this run both on a fresh file and right after dropTable; the column
		// list must keep the names that the upgrade steps add (baidu_lat, baidu_lng, contact_*,
		// region, json), so fresh and upgraded installs end up with the same columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS endpoints(id integer primary key "
				+ "AutoIncrement,poid varchar(10) ,city varchar(10) ,name varchar(10),"
				+ "address varchar(100),lat double,lng double,updatetime integer,baidu_lat double,"
				+ "baidu_lng double,contact_name TEXT,contact_phone TEXT,contact_floor TEXT,region TEXT," +
				"json TEXT)");
		MethodTracer.exit(4572650, "com.wellaria.zenverex.businesss.a.h.a (Landroid.database.sqlite.SQLiteDatabase;)V");
	}

	public final void createStartpointsTable(SQLiteDatabase db) {
		MethodTracer.enter(4861919, "com.wellaria.zenverex.businesss.a.h.b");
		// Same column set as endpoints; a column added to one table needs adding to the other and
		// to an upgrade step.
		db.execSQL("CREATE TABLE IF NOT EXISTS startpoints(id integer primary key "
				+ "AutoIncrement,poid varchar(10),city varchar(10),name varchar(10),"
				+ "address varchar(100),lat double,lng double,updatetime integer,baidu_lat double,"
				+ "baidu_lng double,contact_name TEXT,contact_phone TEXT,contact_floor TEXT,region TEXT," +
				"json TEXT)");
		MethodTracer.exit(4861919, "com.wellaria.zenverex.businesss.a.h.b (Landroid.database.sqlite.SQLiteDatabase;)V");
	}

	public final void addJsonColumn(SQLiteDatabase db, String tableName) {
		MethodTracer.enter(4458467, "com.wellaria.zenverex.businesss.a.h.c");
		// A missing table is skipped rather than altered. An existing table is expected not to
		// have json yet, because SQLite rejects ADD COLUMN for a name already present.
		if (!tableExists(db, tableName)) {
			MethodTracer.exit(4458467, "com.wellaria.zenverex.businesss.a.h.c (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
			return;
		}

		// The table name is joined into the SQL text, so callers pass fixed names, as onUpgrade
		// does.
		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN json TEXT");
		MethodTracer.exit(4458467, "com.wellaria.zenverex.businesss.a.h.c (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
	}

	public final void addRegionColumn(SQLiteDatabase db, String tableName) {
		MethodTracer.enter(4848117, "com.wellaria.zenverex.businesss.a.h.d");
		if (!tableExists(db, tableName)) {
			MethodTracer.exit(4848117, "com.wellaria.zenverex.businesss.a.h.d (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
			return;
		}

		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN region TEXT");
		MethodTracer.exit(4848117, "com.wellaria.zenverex.businesss.a.h.d (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
	}

	public final void dropTable(SQLiteDatabase db, String tableName) {
		MethodTracer.enter(1058113626, "com.wellaria.zenverex.businesss.a.h.e");
		// A null or empty name returns without running SQL, since the statement would have no
		// table to drop.
		if (TextUtils.isEmpty(tableName)) {
			MethodTracer.exit(1058113626, "com.wellaria.zenverex.businesss.a.h.e (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
			return;
		}

		// IF EXISTS turns a missing table into a no-op instead of an error.
		db.execSQL("drop table if exists " + tableName);
		MethodTracer.exit(1058113626, "com.wellaria.zenverex.businesss.a.h.e (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
	}

	/**
	 * 判断某张表是否存在
	 *
	 * @param tabName
	 *            表名
	 */
	public boolean tableExists(SQLiteDatabase db, String tabName) {
		// A null name answers false without touching the database.
		MethodTracer.enter(4555056, "com.wellaria.zenverex.businesss.a.h.f");
		if (tabName == null) {
			MethodTracer.exit(4555056, "com.wellaria.zenverex.businesss.a.h.f (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)Z");
			return false;
		}
		Cursor cursor = null;
		boolean result = false;
		try {
			// The name is bound as a parameter and trimmed first, so " endpoints " matches the
			// endpoints table; the count query always yields one row.
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ?";
			cursor = db.rawQuery(sql, new String[]{tabName.trim()});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				// A count of 1 means the table is present; 0 leaves result false.
				if (count > 0) {
					result = true;
				}
			}
			Log.i("tabbleIsExist", "==========" + result);
		} catch (Exception e) {
			// 查询异常时返回当前结果
		} catch (Throwable e) {
			// An Exception is swallowed and result keeps its last value, false if the query failed
			// before setting it; any other Throwable closes the trace and is rethrown.
			MethodTracer.exit(4555056, "com.wellaria.zenverex.businesss.a.h.f (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)Z");
			throw e;
		} finally {
			// Runs on every path, including the rethrow, so the cursor is never left open.
			if (cursor != null) {
				cursor.close();
			}
		}
		MethodTracer.exit(4555056, "com.wellaria.zenverex.businesss.a.h.f (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)Z");
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		MethodTracer.enter(1069424370, "com.wellaria.zenverex.businesss.a.h.onCreate");
		// The two tables do not depend on each other, so the order does not matter.
		createStartpointsTable(db);
		createEndpointsTable(db);
		MethodTracer.exit(1069424370, "com.wellaria.zenverex.businesss.a.h.onCreate (Landroid.database.sqlite.SQLiteDatabase;)V");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MethodTracer.enter(4346881, "com.wellaria.zenverex.businesss.a.h.onUpgrade");
		Log.i("ApointDBHelper", "oldVersion="+oldVersion+"======newVersion="+newVersion);
		// Versions before 2 lose their stored rows: both tables are rebuilt at the current schema.
		// oldVersion then jumps to newVersion so that none of the later steps try to add columns
		// the new tables already have.
		if (oldVersion < 2) {
			dropTable(db, "startpoints");
			dropTable(db, "endpoints");

			createStartpointsTable(db);
			createEndpointsTable(db);
			oldVersion = newVersion;
		} else if (oldVersion == 2) {
			// From version 2 this adds the Baidu coordinates and contact fields, then moves to 3
			// so the following blocks continue the chain; for example, 2 → 5 runs 2→3, 3→4 and 4→5
			// and skips the error log.
			addBaiduCoordColumns(db, "startpoints");
			addBaiduCoordColumns(db, "endpoints");

			addContactColumns(db, "startpoints");
			addContactColumns(db, "endpoints");
			oldVersion++;
		}
		// These are separate ifs, not else-ifs, so each step runs after the one before; a file at
		// version 3 gets only the region and json steps.
		if (oldVersion == 3) {
			addRegionColumn(db, "startpoints");
			addRegionColumn(db, "endpoints");
			oldVersion++;
		}
		if (oldVersion == 4) {
			addJsonColumn(db, "startpoints");
			addJsonColumn(db, "endpoints");
			oldVersion++;
		}
		// This only logs and never throws. For example, old 5 with new 6 matches no step and logs
		// "failed to upgrade version 5 to version 6".
		if (oldVersion != newVersion) {
			Log.e("ApointDBHelper",
					"failed to upgrade version " + oldVersion + " to version "
							+ newVersion);
		}
		MethodTracer.exit(4346881, "com.wellaria.zenverex.businesss.a.h.onUpgrade (Landroid.database.sqlite.SQLiteDatabase;II)V");
	}

	public final void addBaiduCoordColumns(SQLiteDatabase db, String table) {
		MethodTracer.enter(4791885, "com.wellaria.zenverex.businesss.a.h.a");
		if (!tableExists(db, table)) {
			MethodTracer.exit(4791885, "com.wellaria.zenverex.businesss.a.h.a (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
			return;
		}

		// SQLite's ADD COLUMN takes one column per statement, hence two calls.
		db.execSQL("ALTER TABLE " + table + " ADD COLUMN baidu_lat double");
		db.execSQL("ALTER TABLE " + table + " ADD COLUMN baidu_lng double");
		MethodTracer.exit(4791885, "com.wellaria.zenverex.businesss.a.h.a (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
	}

	public final void addContactColumns(SQLiteDatabase db, String table) {
		MethodTracer.enter(4562233, "com.wellaria.zenverex.businesss.a.h.b");
		if (!tableExists(db, table)) {
			MethodTracer.exit(4562233, "com.wellaria.zenverex.businesss.a.h.b (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
			return;
		}

		// The three contact columns are added one at a time as TEXT, matching the create
		// statements.
		db.execSQL("ALTER TABLE " + table + " ADD COLUMN contact_name TEXT");
		db.execSQL("ALTER TABLE " + table + " ADD COLUMN contact_phone TEXT");
		db.execSQL("ALTER TABLE " + table + " ADD COLUMN contact_floor TEXT");
		MethodTracer.exit(4562233, "com.wellaria.zenverex.businesss.a.h.b (Landroid.database.sqlite.SQLiteDatabase;Ljava.lang.String;)V");
	}

}
